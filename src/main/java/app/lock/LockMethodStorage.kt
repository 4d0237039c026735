/*
 * Stores the chosen lock method as its enum name in private shared preferences. Reading returns
 * null when nothing is stored.
 */
package app.lock

import android.content.Context
import auth.lock.ApiConfig
import auth.lock.LockMethod

class LockMethodStorage(config: ApiConfig) {
    private val prefs = config.context
        .getSharedPreferences("com.obvedex.identity.integration", Context.MODE_PRIVATE)

    fun getLockMethod(): LockMethod? {
        val lockMethodName: String = prefs.getString(LOCK_METHOD_KEY, null) ?: return null
        // A stored name that matches no LockMethod value gives null instead of throwing, unlike
        // valueOf.
        return LockMethod.values().firstOrNull { lockMethodName == it.name }
    }

    fun setLockMethod(lockMethod: LockMethod) {
        prefs.edit().putString(LOCK_METHOD_KEY, lockMethod.toString()).apply()
    }

    fun clearLockMethod() {
        prefs.edit().remove(LOCK_METHOD_KEY).apply()
    }

    companion object {
        private const val LOCK_METHOD_KEY = "com.obvedex.identity.integration.LOCK_METHOD_KEY"
    }
}
