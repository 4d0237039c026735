package app.identity.environment

import auth.lock.ApiConfig
import auth.lock.IdentityEnvironment

class EnvironmentService(
    private val config: ApiConfig,
    private val environmentStorage: EnvironmentStorage,
) {
    // Never allow a different environment to be used if the app is in release mode
    fun resolveEnvironment(): IdentityEnvironment {
        // Release builds always use production, whatever id was saved.
        if (!config.isDebug) {
            return config.productionEnvironment
        }

        // An absent id, or one not in debugEnvironments, falls back to production.
        return environmentStorage.getSavedEnvironmentId()?.let { currentEnvironmentId ->
            config.debugEnvironments.find { it.id == currentEnvironmentId }
        } ?: config.productionEnvironment
    }

    fun setEnvironment(environment: IdentityEnvironment) {
        // Saved even in release builds, where resolveEnvironment ignores it.
        environmentStorage.saveEnvironmentId(environment.id)
    }
}
