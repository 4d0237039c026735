/*
 * Error display settings for the org list: the error image and the refresh-failure snackbar
 * message.
 */
package app.orgs

import app.ui.common.BaseErrorHandler
import com.obvedex.projects.R

class OrgsListErrorConfig : BaseErrorHandler<OrgSelectionView>(imageResId = R.drawable.error_project, snackbarMessageResId = R.string.error_refresh_orgs_list_snackbar)
