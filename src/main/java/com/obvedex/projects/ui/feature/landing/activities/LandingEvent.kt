/*
 * One-shot outcomes the landing view model posts for the activity to act on; ShowError carries a
 * string resource for the snackbar along with its cause.
 */
package com.obvedex.projects.ui.feature.landing.activities

import androidx.annotation.StringRes

sealed class LandingEvent {
    object Authenticated : LandingEvent()
    object LoginRequested : LandingEvent()
    object DemoStarted : LandingEvent()
    object VersionCheckRequired : LandingEvent()
    object OrgSelectionRequired : LandingEvent()
    data class ShowError(@StringRes val message: Int, val error: Throwable) : LandingEvent()
}
