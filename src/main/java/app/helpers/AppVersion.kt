/*
 * Builds a version label from fixed app text plus the device's SDK level and release.
 */
package app.helpers

import android.os.Build

object AppVersion {
	val versionString: String
		get() = ("Projects 4.6.2 (2207) "
				+ "Android " + Build.VERSION.SDK_INT + "." + Build.VERSION.RELEASE)
}
