/*
 * Lockout phase of PIN entry, Parcelable so PinCodeState can hold it, and LockedOut carries the
 * milliseconds left.
 */
package pincode

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class LockoutState : Parcelable {
    @Parcelize
    object NotLocked : LockoutState()

    @Parcelize
    object Ready : LockoutState()

    @Parcelize
    data class LockedOut(val millisUntilUnblocked: Long) : LockoutState()
}
