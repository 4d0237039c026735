/*
 * Defines the navigation targets that the unlock flow can emit as FlowResult values: four
 * parameterless parcelable objects, plus a biometric request that carries the application name.
 */
package com.obvedex.identity.ui.internal

import android.os.Parcelable
import auth.lock.FlowResult
import kotlinx.parcelize.Parcelize

sealed class LockScreenState(
): FlowResult {
    @Parcelize
    object ClearedState: LockScreenState(), Parcelable

    @Parcelize
    object UnlockedState: LockScreenState(), Parcelable

    @Parcelize
    object PinEntryState: LockScreenState(), Parcelable

    @Parcelize
    object PasswordEntryState: LockScreenState(), Parcelable

    @Parcelize
    data class RequestBiometricLock(
        val applicationName: String,
    ): LockScreenState(), Parcelable
}
