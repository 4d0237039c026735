package app.projects3

import platform.AppNavigator

class SignOutUseCase(
    private val analyticsTracker: AppNavigator,
    private val clearUserData: LogoutUseCase
) {

    /**
     * Notifies the analytics tracker, then clears the user data.
     */
    fun signOut() {
        // Runs before logout, so the navigation step happens while user data still exists.
        analyticsTracker.goBack()
        clearUserData.logout()
    }
}
