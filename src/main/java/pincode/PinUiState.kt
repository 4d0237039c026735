package pincode

import auth.lock.FlowResult
import auth.lock.LockMethod

/**
 * State of the create-PIN screen: the digits typed so far, whether the last confirmation failed,
 * and the flow's outcome.
 */
data class PinUiState(
    val mode: LockMethod = LockMethod.PIN,
    val pin: String = "",
    val firstPin: String? = null,
    val isError: Boolean = false,
    val isEnabled: Boolean = true,
    val flowResult: FlowResult = FlowResult.FlowResultCancelled,
)
