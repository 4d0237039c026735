/*
 * Persists a single IdentityData as JSON under one fixed key in encrypted preferences, so each
 * save overwrites the previous token. Loading treats an absent entry and an unreadable entry alike
 * as no token, and clearing removes the key.
 */
package com.obvedex.identity.services.token

import com.obvedex.identity.IdentityData
import app.util.EncryptedPreferences
import auth.core.AuthClient

class TokenStorage(
    private val identityJson: AuthClient,
    private val dataStorage: EncryptedPreferences
) {
    internal companion object {
        private const val IDENTITY_TOKEN_KEY = "com.obvedex.identity.integration.IDENTITY_TOKEN_KEY"
    }

    fun loadToken(): IdentityData? {
        return try {
            val jsonString = dataStorage.getString(IDENTITY_TOKEN_KEY, null) ?: return null
            identityJson.json.decodeFromString(IdentityData.serializer(), jsonString)
        } catch (e: Exception) {
            null
        }
    }

    fun saveToken(identityData: IdentityData) {
        val jsonString = identityJson.json.encodeToString(IdentityData.serializer(), identityData)

        val success = dataStorage.putString(IDENTITY_TOKEN_KEY, jsonString)
        // Throws when putString reports failure, so callers never continue as if an unsaved token
        // were stored.
        if (!success) throw UserWriteFailedException("Could not save Identity token data!")
    }

    fun clearToken() {
        dataStorage.remove(IDENTITY_TOKEN_KEY)
    }
}
