/*
 * Reports the installed app and device for events and remembers the version seen on the last
 * launch. Construction reads the package info once, then init swaps the stored version pair in
 * shared preferences for the current one. applicationData is rebuilt on each read, and
 * applicationDataV2 derives the v2 form from it.
 */
package com.obvedex.beanie.app.data

import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import com.obvedex.beanie.BeanieConfig
import com.obvedex.beanie.internal.events.BeanieApplicationData
import com.obvedex.beanie.internal.events.BeanieApplicationDataV2
import java.util.TimeZone

/**
 * The installed app and device as the events describe them, and the version that ran before this
 * one (remembered across launches; -1 and "" on the first launch).
 */
internal class ApplicationDataRepository(
    private val application: Application,
    private val config: BeanieConfig,
) {
    private val packageInfo: PackageInfo =
        application.packageManager.getPackageInfo(application.packageName, 0)

    /**
     * versionName may be null, so the reported and stored version falls back to an empty string.
     */
    val currentVersion: String = packageInfo.versionName ?: ""

    /**
     * longVersionCode exists only from API 28 (P); older devices report the int versionCode,
     * widened to Long.
     */
    @Suppress("DEPRECATION")
    val currentVersionCode: Long =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo.longVersionCode else packageInfo.versionCode.toLong()

    val previousVersion: String

    val previousVersionCode: Long

    /**
     * This block must stay below currentVersion and currentVersionCode, or it would store them
     * before they are set. It reads the old pair before overwriting it. A second instance in the
     * same process would therefore see the current version as previous.
     */
    init {
        val preferences = application.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        previousVersion = preferences.getString(KEY_VERSION, "") ?: ""
        previousVersionCode = preferences.getLong(KEY_VERSION_CODE, -1L)
        preferences.edit()
            .putString(KEY_VERSION, currentVersion)
            .putLong(KEY_VERSION_CODE, currentVersionCode)
            .apply()
    }

    /**
     * getOffset includes daylight saving at this instant. Dividing the milliseconds by 3,600,000
     * gives hours: 19,800,000 becomes 5.5 and -18,000,000 becomes -5.0.
     */
    private val timeZoneOffsetHours: Double
        get() = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3_600_000.0

    /**
     * Width, height and density are read on every access, so they follow the current display
     * metrics, which change with rotation.
     */
    val applicationData: BeanieApplicationData
        get() {
            val metrics = application.resources.displayMetrics
            return BeanieApplicationData(
                appVersion = currentVersion,
                appName = config.appName,
                appBuildNumber = currentVersionCode,
                brand = Build.BRAND ?: "",
                manufacturer = Build.MANUFACTURER ?: "",
                model = Build.MODEL ?: "",
                operatingSystem = OPERATING_SYSTEM,
                operatingSystemVersion = Build.VERSION.RELEASE ?: "",
                screenDPI = metrics.densityDpi,
                timeZoneOffset = timeZoneOffsetHours,
                clientHeight = metrics.heightPixels,
                clientWidth = metrics.widthPixels,
                beanieLibrary = LIBRARY,
                beanieLibraryVersion = LIBRARY_VERSION,
            )
        }

    /**
     * Only the types change: a build number of 42 becomes "42" and an offset of 5.5 becomes "5.5".
     */
    val applicationDataV2: BeanieApplicationDataV2
        get() = applicationData.let {
            BeanieApplicationDataV2(
                appVersion = it.appVersion,
                appName = it.appName,
                appBuildNumber = it.appBuildNumber.toString(),
                brand = it.brand,
                manufacturer = it.manufacturer,
                model = it.model,
                operatingSystem = it.operatingSystem,
                operatingSystemVersion = it.operatingSystemVersion,
                screenDPI = it.screenDPI,
                timeZoneOffset = it.timeZoneOffset.toString(),
                clientHeight = it.clientHeight,
                clientWidth = it.clientWidth,
                beanieLibrary = it.beanieLibrary,
                beanieLibraryVersion = it.beanieLibraryVersion,
            )
        }

    private companion object {
        const val PREFERENCES = "beanie_application_data"
        const val KEY_VERSION = "version"
        const val KEY_VERSION_CODE = "version_code"
        const val OPERATING_SYSTEM = "Android"
        const val LIBRARY = "beanie-android"
        const val LIBRARY_VERSION = "1"
    }
}
