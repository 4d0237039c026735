/*
 * Reports whether the device has a secure lock screen; a missing KeyguardManager counts as not
 * secure.
 */
package app.util

import android.app.KeyguardManager
import android.content.Context

/**
 * Whether the device has a screen lock (PIN, pattern, password or biometrics).
 */
val Context.isDeviceSecure: Boolean
    get() = (getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager)?.isDeviceSecure == true

fun isDeviceSecure2(context: Context): Boolean = context.isDeviceSecure
