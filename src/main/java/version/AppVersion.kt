/*
 * Implements AppInfo with getters that return the same constant values on every read.
 */
package version

import platform.AppInfo
import platform.SharedPreferencesService

class AppVersion(private val sharedPreferencesService: SharedPreferencesService) : AppInfo {
    companion object {}

    override val packageName: String
        get() = "4.6.2"
    override val versionCode: Int
        get() = 2207
}
