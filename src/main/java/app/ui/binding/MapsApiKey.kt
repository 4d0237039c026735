/*
 * Reads the Maps API key from the app's manifest meta-data, returning null when there is no
 * meta-data or no such key.
 */
@file:JvmName("MapsApiKeyKt")

package app.ui.binding

import android.content.Context
import android.content.pm.PackageManager

fun Context.getGoogleMapsApiKey(): String? {
    val appInfo = packageManager.
        getApplicationInfo(packageName, PackageManager.GET_META_DATA)
    return appInfo.metaData?.getString("com.google.android.geo.API_KEY")
}
