/*
 * Both checks look the package up with flags 0 and treat NameNotFoundException as not installed.
 */
package app.support

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

/** Whether an app with this package name is installed. */
fun Context.isPackageInstalled(packageName: String): Boolean =
    try {
        packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

/** Whether the app is installed at [minVersionCode] or later. */
@Suppress("DEPRECATION")
fun Context.isPackageVersionAtLeast(packageName: String, minVersionCode: Int): Boolean =
    try {
        val info = packageManager.getPackageInfo(packageName, 0)
        // From P on, longVersionCode is read. Older releases widen the int versionCode to Long, so
        // the comparison is done in Long.
        val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode else info.versionCode.toLong()
        versionCode >= minVersionCode
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
