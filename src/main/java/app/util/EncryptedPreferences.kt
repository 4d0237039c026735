package app.util

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

/**
 * Private key-value storage of the identity data (token, PIN, lockout): Jetpack Security's
 * EncryptedSharedPreferences, names encrypted with AES256-SIV and values with AES256-GCM under a
 * master key held in the Android Keystore.
 */
class EncryptedPreferences(context: Context, name: String = "com.obvedex.identity.integration.secure") {
    private val prefs: SharedPreferences = EncryptedSharedPreferences.create(
        context,
        name,
        MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
    )

    fun getString(key: String, defaultValue: String?): String? = prefs.getString(key, defaultValue)
    fun getInt(key: String, defaultValue: Int): Int = prefs.getInt(key, defaultValue)
    fun getLong(key: String, defaultValue: Long): Long = prefs.getLong(key, defaultValue)
    fun getBoolean(key: String, defaultValue: Boolean): Boolean = prefs.getBoolean(key, defaultValue)

    /** Returns whether the value was written. */
    fun putString(key: String, value: String): Boolean = prefs.edit().putString(key, value).commit()
    fun putInt(key: String, value: Int): Boolean = prefs.edit().putInt(key, value).commit()
    fun putLong(key: String, value: Long): Boolean = prefs.edit().putLong(key, value).commit()
    fun putBoolean(key: String, value: Boolean): Boolean = prefs.edit().putBoolean(key, value).commit()
    fun remove(key: String): Boolean = prefs.edit().remove(key).commit()
}
