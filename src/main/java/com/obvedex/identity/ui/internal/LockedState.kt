/*
 * Parcelable snapshot of the lock screen's state. Its navigationState defaults to cancelled and is
 * what getResult returns as the ResultProvider result.
 */
package com.obvedex.identity.ui.internal

import android.os.Parcelable
import com.obvedex.identity.UserData
import kotlinx.parcelize.Parcelize
import auth.lock.FlowResult
import auth.lock.LockMethod
import auth.lock.ResultProvider

@Parcelize
internal data class LockedState(
    val isApplicationLocked: Boolean,
    val lockMethod: LockMethod,
    val currentUser: UserData? = null,
    val applicationName: String,
    val attemptState: AttemptState,
    override val navigationState: FlowResult = FlowResult.FlowResultCancelled,
) : ResultProvider, Parcelable {

    /**
     * True only before any attempt or on the first one; it is computed once, when the object is
     * built.
     */
    val isFreshAttempt: Boolean = attemptState == AttemptState.NOT_ATTEMPTED ||
        attemptState == AttemptState.FIRST_ATTEMPT
    fun getResult() = navigationState
}
