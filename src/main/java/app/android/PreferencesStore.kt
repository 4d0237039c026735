/*
 * Wraps the SharedPreferences calls the app needs, plus a block-style edit helper.
 */
package app.android

import android.content.SharedPreferences

/**
 * The app's view of a SharedPreferences file: reads, an editor and change listeners.
 */
interface PreferencesStore {
    fun contains(key: String): Boolean

    fun edit(): SharedPreferences.Editor

    /** Runs [action] on a new editor and applies it. */
    fun edit(action: SharedPreferences.Editor.() -> Unit) {
        // The first apply runs the block on the editor; the second is the editor's own apply,
        // which saves without waiting for the disk write.
        edit().apply(action).apply()
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean

    fun getInt(key: String, defValue: Int): Int

    fun getString(key: String, defValue: String?): String?

    fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener)
}
