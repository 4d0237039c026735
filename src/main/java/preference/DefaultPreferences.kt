/*
 * Opens, in private mode, the file named after the package plus _preferences, which is the name
 * PreferenceManager gives its default file.
 */
package preference

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's default shared preferences, the file that the preference screens use.
 */
object DefaultPreferences {
    @JvmStatic
    fun get(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
}
