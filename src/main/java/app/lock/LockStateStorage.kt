/*
 * Stores the application-locked flag in private shared preferences; a missing key reads as false.
 */
package app.lock

import android.content.Context
import auth.lock.ApiConfig

class LockStateStorage(config: ApiConfig) {
    private val prefs = config.context.getSharedPreferences("com.obvedex.identity.integration", Context.MODE_PRIVATE)

    fun isApplicationLocked(): Boolean = prefs.getBoolean(IS_APPLICATION_LOCKED_KEY, false)
    fun setApplicationLocked(locked: Boolean) =
        prefs.edit().putBoolean(IS_APPLICATION_LOCKED_KEY, locked).apply()

    /**
     * After the key is removed, isApplicationLocked returns false, the same as storing false.
     */
    fun clearLockState() {
        prefs.edit().remove(IS_APPLICATION_LOCKED_KEY).apply()
    }

    companion object {
        private const val IS_APPLICATION_LOCKED_KEY = "com.obvedex.identity.integration.IS_APPLICATION_LOCKED_KEY"
    }
}
