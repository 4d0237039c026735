/*
 * Persists the chosen identity environment id in private SharedPreferences opened from the
 * application held by ApiConfig; EnvironmentService reads it back and falls back to the production
 * environment when nothing is saved.
 */
package app.identity.environment

import android.content.Context
import auth.lock.ApiConfig

class EnvironmentStorage(private val config: ApiConfig) {
    companion object {
        private const val ID_KEY = "com.obvedex.identity.integration.IDENTITY_ENVIRONMENT_KEY"
        private const val SHARED_PREFS_KEY = "com.obvedex.identity.integration"
    }

    private val preferences = config.application.getSharedPreferences(SHARED_PREFS_KEY, Context.MODE_PRIVATE)

    fun getSavedEnvironmentId(): String? = preferences.getString(ID_KEY, null)

    fun saveEnvironmentId(environmentId: String) {
        preferences.edit()
            .putString(ID_KEY, environmentId)
            .apply()
    }
}
