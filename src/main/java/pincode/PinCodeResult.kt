/*
 * Parcelable, so a result can go in an Intent or Bundle; each case is a singleton with no data.
 */
package pincode

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * How PIN entry on the lock screen ended.
 */
sealed class PinCodeResult : Parcelable {
    @Parcelize
    object Success : PinCodeResult()

    @Parcelize
    object Cancelled : PinCodeResult()

    @Parcelize
    object LockedOut : PinCodeResult()
}
