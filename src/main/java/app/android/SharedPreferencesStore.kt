/*
 * Implements PreferencesStore by passing each call straight to the wrapped SharedPreferences.
 * Reads return defValue when the key is absent. Writes go through the Editor returned by edit, and
 * the caller must apply or commit it.
 */
package app.android

import android.content.SharedPreferences

class SharedPreferencesStore(private val androidSharedPreferences: SharedPreferences) : PreferencesStore {
    override fun contains(key: String): Boolean = androidSharedPreferences.contains(key)

    override fun edit(): SharedPreferences.Editor = androidSharedPreferences.edit()

    override fun getBoolean(key: String, defValue: Boolean): Boolean = androidSharedPreferences.getBoolean(key, defValue)

    override fun getInt(key: String, defValue: Int): Int = androidSharedPreferences.getInt(key, defValue)

    override fun getString(key: String, defValue: String?): String? = androidSharedPreferences.getString(key, defValue)

    /**
     * SharedPreferences keeps listeners only through weak references, so the caller must keep its
     * own strong reference or the listener may stop receiving changes.
     */
    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        androidSharedPreferences.registerOnSharedPreferenceChangeListener(listener)
    }
}
