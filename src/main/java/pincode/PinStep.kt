/*
 * Parcelable, so the step can be saved in a Bundle or sent in an Intent.
 */
package pincode

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where PIN entry ended: unlocked, blocked for good, or nothing to report.
 */
@Parcelize
enum class PinStep : Parcelable {
    Idle,
    Unlocked,
    Blocked,
}
