/*
 * Aliases of R.string ids, so screens share one name for each. The account_ ids label the account
 * screen, and from OK down they serve the location dialogs, permission prompts, saved message and
 * search error.
 */
package res

import com.obvedex.projects.R

/**
 * String resource ids under the names the account and location screens use.
 */
object StringIds {
    const val logOut = R.string.account_log_out
    const val locations = R.string.account_locations
    const val locationsUsage = R.string.account_locations_usage
    const val locationsRemaining = R.string.account_locations_remaining
    const val organization = R.string.account_organization
    const val security = R.string.account_security
    const val lockedWith = R.string.account_locked_with
    const val password = R.string.account_password
    const val device = R.string.account_device
    const val pin = R.string.account_pin
    const val unlocked = R.string.account_unlocked
    const val support = R.string.account_support
    const val contactSupport = R.string.account_contact_support
    const val termsOfUse = R.string.account_terms_of_use
    const val privacyPolicy = R.string.account_privacy_policy
    const val OK = R.string.location_ok
    /**
     * CANCEL points at the app-wide cancel string, not a location one.
     */
    const val CANCEL = R.string.cancel
    const val SETTINGS_BUTTON = R.string.location_settings_button
    const val PERMISSION_TITLE = R.string.location_permission_title
    const val PERMISSION_MESSAGE = R.string.location_permission_message
    const val DENIED_TITLE = R.string.location_denied_title
    const val DENIED_MESSAGE = R.string.location_denied_message
    const val SAVED_MESSAGE = R.string.location_saved_message
    const val error_message = R.string.location_search_error_message
}
