/*
 * Holds the parcelable state of a change-lock-method flow: whether it has launched, an optional
 * result, and the navigation result exposed through ResultProvider. writeToParcel and CREATOR must
 * stay in step, handling the flag, the result and the navigation state in the same order.
 */
package app.logout

import android.os.Parcel
import android.os.Parcelable

import auth.lock.AuthFlowContracts.ChangeLockMethodResult
import auth.lock.FlowResult
import auth.lock.ResultProvider

internal data class ChangeLockMethodFlowState(
    val hasLaunched: Boolean = false,
    val result: ChangeLockMethodResult? = null,
    override val navigationState: FlowResult = FlowResult.FlowResultCancelled
) : Parcelable, ResultProvider {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The Boolean is stored as 1 or 0, and createFromParcel treats any nonzero int as true.
        parcel.writeInt(if (hasLaunched) 1 else 0)
        // A null result is written by writeParcelable and read back as null, so no separate
        // presence flag is needed.
        parcel.writeParcelable(result, flags)
        parcel.writeParcelable(navigationState, flags)
    }


    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChangeLockMethodFlowState> {
            // Reads in the same order as writeToParcel; the !! on navigationState throws a
            // NullPointerException if the parcel holds null there.
            override fun createFromParcel(parcel: Parcel): ChangeLockMethodFlowState =
                ChangeLockMethodFlowState(
                    hasLaunched = parcel.readInt() != 0,
                    result = parcel.readParcelable<ChangeLockMethodResult>(ChangeLockMethodFlowState::class.java.classLoader),
                    navigationState = parcel.readParcelable<FlowResult>(ChangeLockMethodFlowState::class.java.classLoader)!!
                )

            override fun newArray(size: Int): Array<ChangeLockMethodFlowState?> = arrayOfNulls(size)
        }
    }
}
