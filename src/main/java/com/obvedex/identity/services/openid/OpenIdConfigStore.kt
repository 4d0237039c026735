/*
 * Stores an OpenIdConfig as JSON text under the environment's identityUrl, encoding and decoding
 * with the same AuthClient Json instance so save and load round-trip.
 */
package com.obvedex.identity.services.openid

import android.content.Context
import android.content.SharedPreferences

import auth.lock.ApiConfig
import auth.lock.IdentityEnvironment

import auth.core.AuthClient

// Caches the OpenID configuration per environment in shared preferences.
internal class OpenIdConfigStore(
    private val config: ApiConfig,
    private val identityJson: AuthClient
) {
    private val preferences: SharedPreferences = config.context.getSharedPreferences(
        "com.obvedex.identity.ConfigManager",
        Context.MODE_PRIVATE
    )

    fun save(environment: IdentityEnvironment, openIdConfig: OpenIdConfig) {
        val jsonString = identityJson.json.encodeToString(OpenIdConfig.serializer(), openIdConfig)
        // apply commits in the background; saving again for the same identityUrl replaces the
        // entry.
        preferences.edit()
            .putString(environment.identityUrl, jsonString)
            .apply()
    }

    fun load(environment: IdentityEnvironment): OpenIdConfig? {
        return try {
            val stored = preferences.getString(environment.identityUrl, null)
                ?: return null
            return identityJson.json.decodeFromString(OpenIdConfig.serializer(), stored)
        } catch (_: Exception) {
            return null
        }
    }
}
