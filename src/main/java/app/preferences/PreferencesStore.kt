/*
 * Wraps the app's SharedPreferences behind SharedPreferencesService, passing each read straight
 * through and running each write in its own edit block. On construction it registers a listener
 * that pushes every changed key into a PublishRelay, so subscribers see only changes made after
 * they subscribe.
 */
package app.preferences

import android.content.SharedPreferences
import androidx.core.content.edit
import platform.SharedPreferencesService
import storage.AppSharedPreferences
import com.jakewharton.rxrelay2.PublishRelay

class PreferencesStore(private val sharedPreferences: AppSharedPreferences) : SharedPreferencesService {

    private val changes = PublishRelay.create<String>()
    /**
     * SharedPreferences holds listeners weakly, so keeping this one in a field stops it from being
     * collected while the store lives.
     */
    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, s ->
        changes.accept(s ?: "")
    }

    init {
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun contains(key: String): Boolean = sharedPreferences.contains(key)

    override fun getBoolean(key: String, defValue: Boolean): Boolean = sharedPreferences.getBoolean(key, defValue)

    override fun getInt(key: String, defValue: Int): Int = sharedPreferences.getInt(key, defValue)

    override fun getString(key: String, defValue: String?): String? = sharedPreferences.getString(key, defValue)

    /**
     * The androidx edit helper applies the change asynchronously by default, so a read right after
     * still sees the new value in memory.
     */
    override fun putBoolean(key: String, value: Boolean) {
        return sharedPreferences.edit {
            putBoolean(key, value)
        }
    }

    override fun putInt(key: String, value: Int) {
        return sharedPreferences.edit {
            putInt(key, value)
        }
    }

    override fun putString(key: String, value: String?) {
        return sharedPreferences.edit {
            putString(key, value)
        }
    }

    override fun remove(key: String) {
        return sharedPreferences.edit {
            remove(key)
        }
    }
}
