/*
 * Flow state recording whether the lock flow has been launched and the navigation result it
 * reports through ResultProvider, written to and rebuilt from a Parcel. createFromParcel reads the
 * fields in the same order that writeToParcel writes them.
 */
package app.logout

import android.os.Parcel
import android.os.Parcelable
import auth.lock.FlowResult
import auth.lock.ResultProvider

data class LockFlowState(
    val hasLaunched: Boolean = false,
    override val navigationState: FlowResult = FlowResult.FlowResultCancelled,
) : Parcelable,
    ResultProvider {

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // compareTo(false) yields 1 for true and 0 for false, and the reader maps any nonzero int
        // back to true.
        dest.writeInt(hasLaunched.compareTo(false))
        dest.writeParcelable(navigationState, flags)
    }

    companion object CREATOR : Parcelable.Creator<LockFlowState> {
        override fun createFromParcel(parcel: Parcel) =
            LockFlowState(
                hasLaunched = parcel.readInt() != 0,
                navigationState = parcel.readParcelable(LockFlowState::class.java.classLoader)!!,
            )

        override fun newArray(size: Int) = arrayOfNulls<LockFlowState>(size)
    }
}
