/*
 * Holds logout screen state and a navigation result, and makes it Parcelable by hand.
 * writeToParcel and createFromParcel must keep the same field order: a 0/1 user presence flag
 * followed by the user's own data, the confirmation flag, the dialog flag, then the navigation
 * result.
 */
package app.logout

import android.os.Parcel
import android.os.Parcelable
import auth.lock.FlowResult
import auth.lock.ResultProvider
import com.obvedex.identity.UserData

data class LogoutState(
    val user: UserData?,
    val hasUserConfirmedLogout: Boolean,
    val showDialog :Boolean = false,
    override val navigationState:FlowResult =FlowResult.FlowResultCancelled,
) : Parcelable, ResultProvider {
    fun getResult(): FlowResult = navigationState


    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
       // A null user writes only 0; otherwise 1 is written first, so the reader knows whether user
       // data follows.
       user.let { it?.let { it1 ->
           dest.writeInt(1)
           it1.writeToParcel(dest,flags)
       } ?:  dest.writeInt(0)}
dest.writeInt(if (hasUserConfirmedLogout) 1 else 0)
        dest.writeInt(if (showDialog) 1 else 0)
        dest.writeParcelable(navigationState,flags)    }

   companion object CREATOR : Parcelable.Creator<LogoutState> {

       /**
        * Reads fields in write order; the last one is passed by position and throws
        * NullPointerException if the parcel yields no navigation result.
        */
       override fun createFromParcel(parcel: Parcel) =LogoutState(
           user =if (parcel.readInt() == 0) null  else UserData.CREATOR.createFromParcel(parcel),
           hasUserConfirmedLogout = parcel.readInt()!=0,
           showDialog = parcel.readInt()!=0,
            parcel.readParcelable(LogoutState::class.java.classLoader)!!
       )

       override fun newArray(size: Int): Array<LogoutState?> {
           return arrayOfNulls(size)
       }
   }
}
