/*
 * Flow state for login: whether it has launched, the optional identity data and login result, and
 * the navigation result exposed through ResultProvider, all flattened to a Parcel. Writer and
 * reader walk the same four fields in the same order, so adding or reordering a field means
 * changing both.
 */
package app.logout

import android.os.Parcel
import android.os.Parcelable
import auth.lock.AuthFlowContracts
import auth.lock.FlowResult
import auth.lock.ResultProvider
import com.obvedex.identity.IdentityData

data class LoginFlowState(
    val hasLaunched: Boolean = false,
    val identityData: IdentityData? = null,
    val result: AuthFlowContracts.LoginFlowResult? = null,
    override val navigationState: FlowResult = FlowResult.FlowResultCancelled,
) : Parcelable,
    ResultProvider {

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeInt(hasLaunched.compareTo(false))
        // A leading flag marks whether identity data follows
        if (identityData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Identity data is written inline without a class name, so the reader must call
            // IdentityData.CREATOR directly after reading the flag.
            identityData.writeToParcel(dest, flags)
        }
        // A null result is allowed here and reads back as null.
        dest.writeParcelable(result, flags)
        dest.writeParcelable(navigationState, flags)
    }

    companion object CREATOR : Parcelable.Creator<LoginFlowState> {
        override fun createFromParcel(parcel: Parcel) =
            LoginFlowState(
                hasLaunched = parcel.readInt() != 0,
                identityData = if (parcel.readInt() == 0) null else IdentityData.CREATOR.createFromParcel(parcel),
                result = parcel.readParcelable(LoginFlowState::class.java.classLoader),
                navigationState = parcel.readParcelable(LoginFlowState::class.java.classLoader)!!,
            )

        override fun newArray(size: Int) = arrayOfNulls<LoginFlowState>(size)
    }
}
