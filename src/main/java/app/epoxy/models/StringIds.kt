/*
 * Compile-time aliases of R.string ids. The account entries point at the account screen's strings,
 * including its support, terms and privacy URLs. The generic_error and offline_error pairs point
 * at the location error strings, so a screen using those generic names shows the location texts.
 */
package app.epoxy.models

import com.obvedex.projects.R

/**
 * String resource ids under the names the account screen and the locations list use.
 */
object StringIds {
    const val loadFailed = R.string.account_load_failed
    const val noBrowserFound = R.string.account_no_browser_found
    const val supportUrl = R.string.account_support_url
    const val termsOfUseUrl = R.string.account_terms_of_use_url
    const val privacyPolicyUrl = R.string.account_privacy_policy_url
    const val generic_error_title = R.string.location_error_title
    const val generic_error_message = R.string.location_error_message
    const val offline_error_title = R.string.location_offline_error_title
    const val offline_error_message = R.string.location_offline_error_message
}
