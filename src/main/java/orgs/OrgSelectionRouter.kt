package orgs

/**
 * Navigation of the org selection screen; the screen starts its next screens itself.
 */
class OrgSelectionRouter
