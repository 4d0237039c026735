/*
 * Instructions posted to the screen: close, launch login or org selection, go to the landing or
 * version-check screen, or show a string-resource error.
 */
package com.obvedex.projects.ui.feature.sessioncheck

sealed class SessionCheckEvent {
    object CloseScreen : SessionCheckEvent()
    object LaunchLogin : SessionCheckEvent()
    data class ShowError(val message: Int, val error: Throwable) : SessionCheckEvent()
    object NavigateToVersionCheck : SessionCheckEvent()
    object NavigateToLanding : SessionCheckEvent()
    object LaunchOrgSelection : SessionCheckEvent()
}
