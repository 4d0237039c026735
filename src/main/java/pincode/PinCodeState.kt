/*
 * Parcelable screen state for PIN entry, whose navigationState exposes the flow result and falls
 * back to FlowResultCancelled when none is set.
 */
package pincode

import android.os.Parcelable
import auth.lock.FlowResult
import auth.lock.ResultProvider
import kotlinx.parcelize.Parcelize

@Parcelize
data class PinCodeState(
    val pin: String = "",
    val lockoutState: LockoutState = LockoutState.Ready,
    val locked: Boolean = false,
    val result: FlowResult? = null
) : Parcelable, ResultProvider {
    override val navigationState: FlowResult
        get() = result ?: FlowResult.FlowResultCancelled
}
