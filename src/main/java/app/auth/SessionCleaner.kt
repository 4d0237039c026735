/*
 * Clears user data only when the current identity's userId differs from the stored one, then
 * stores the new id and notifies the app session; openSettings runs on every call.
 */
package app.auth

import app.session.AppSession
import app.projects3.LogoutUseCase
import auth.lock.AuthSession
import platform.AppNavigator
import platform.SharedPreferencesService

class SessionCleaner(
    private val analyticsTracker: AppNavigator,
    private val identityRepository: AuthSession,
    private val clearUserData: LogoutUseCase,
    private val preferencesService: SharedPreferencesService,
    private val application: AppSession
) {
    fun clearSession() {
        analyticsTracker.openSettings()
        val userId = identityRepository.getUser()?.userId
        if (preferencesService.getString(PREF_CURRENT_USER_ID, null) != userId) {
            clearUserData.logout()
            // The id is stored before the callback, so a repeat call with the same user skips this
            // block.
            preferencesService.putString(PREF_CURRENT_USER_ID, userId)
            application.onUserChanged()
        }
    }

    companion object {
        private const val PREF_CURRENT_USER_ID = "pref_user_id"
    }
}
