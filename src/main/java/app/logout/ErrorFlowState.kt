/*
 * Carries the state of a logout error flow across parcels: an optional identity token, the user,
 * the application name, the retry status and the navigation result. writeToParcel and CREATOR
 * mirror each other field by field, so adding or reordering a field means changing both in the
 * same order.
 */
package app.logout

import android.os.Parcel
import android.os.Parcelable

import auth.lock.FlowResult
import auth.lock.ResultProvider

import com.obvedex.identity.IdentityData
import com.obvedex.identity.UserData

internal data class ErrorFlowState(
    val token: IdentityData? = null,
    val user: UserData,
    val applicationName: String,
    val retryState: LogoutAttemptStatus = LogoutAttemptStatus.NOT_ATTEMPTED,
    override val navigationState: FlowResult = FlowResult.FlowResultCancelled
) : Parcelable, ResultProvider {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The token is nullable, so a 0 or 1 marker comes first and the reader checks it before
        // calling IdentityData's CREATOR.
        if (token == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Written inline rather than through writeParcelable, so no class name is stored and
            // the reader must already know the type.
            token.writeToParcel(parcel, flags)
        }
        user.writeToParcel(parcel, flags)
        parcel.writeString(applicationName)
        // The enum is stored by name, and valueOf throws IllegalArgumentException on read if the
        // name is no longer a LogoutAttemptStatus constant.
        parcel.writeString(retryState.name)
        parcel.writeParcelable(navigationState, flags)
    }


    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ErrorFlowState> = object : Parcelable.Creator<ErrorFlowState> {
            // Kotlin evaluates these positional arguments left to right, which keeps the reads in
            // write order; a null string or navigation state fails the !! checks.
            override fun createFromParcel(parcel: Parcel): ErrorFlowState {
                return ErrorFlowState(
                    if (parcel.readInt() == 0) null
                    else IdentityData.CREATOR.createFromParcel(parcel),
                    UserData.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                    LogoutAttemptStatus.valueOf(parcel.readString()!!),
                    parcel.readParcelable<FlowResult>(
                        ErrorFlowState::class.java.classLoader
                    )!!
                )
            }

            override fun newArray(size: Int): Array<ErrorFlowState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
