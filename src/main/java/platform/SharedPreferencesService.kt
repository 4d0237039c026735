/*
 * Reads and writes boolean, int and string values by key; each read takes a fallback, and string
 * values and fallbacks may be null.
 */
package platform

/**
 * Key-value settings of the app, kept across launches.
 */
interface SharedPreferencesService {
    fun contains(key: String): Boolean

    fun getBoolean(key: String, defValue: Boolean): Boolean

    fun getInt(key: String, defValue: Int): Int

    fun getString(key: String, defValue: String?): String?

    fun putBoolean(key: String, value: Boolean)

    fun putInt(key: String, value: Int)

    fun putString(key: String, value: String?)

    fun remove(key: String)
}
