package pincode

import auth.lock.FlowResult

/**
 * Screen state; pin holds at most four digits before it is verified.
 */
data class PinCodeState(
    val pin: String = "",
    val lockoutState: LockoutState = LockoutState.NotLocked,
    val locked: Boolean = false,
    val result: FlowResult? = null
)
