/*
 * Owns the configuration and creates, once, the environment service with storage derived from it;
 * AuthController reads that service from here.
 */
package auth.core

import app.identity.environment.EnvironmentService
import app.identity.environment.EnvironmentStorage
import auth.lock.ApiConfig

/**
 * Holds the configuration and what follows from it: the selected identity environment.
 */
class ConfigHolder(val config: ApiConfig) {
    val environmentService: EnvironmentService = EnvironmentService(config, EnvironmentStorage(config))
}
