/*
 * Holds the parcelable state of the lock-method picker. navigationState defaults to the cancelled
 * result and doubles as the ResultProvider value.
 */
package com.obvedex.identity.ui.internal

import android.os.Parcelable
import auth.lock.FlowResult
import auth.lock.ResultProvider
import kotlinx.parcelize.Parcelize

@Parcelize
data class RequestLockMethodState(
    val applicationName: String,
    val showCancelButton: Boolean = false,
    val userRequiredToLockApp: Boolean = false,
    override val navigationState: FlowResult = FlowResult.FlowResultCancelled,
) : Parcelable,
    ResultProvider {
    /**
     * Alias for navigationState, so both names always return the same value.
     */
    val result: FlowResult
        get() = navigationState
}
