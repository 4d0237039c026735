/*
 * Navigation result set when sign-out finishes, made Parcelable as a singleton.
 */
package app.logout

import android.os.Parcel
import android.os.Parcelable
import auth.lock.FlowResult

sealed class LogoutNavigationState : FlowResult {
    object Done : LogoutNavigationState(), Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            // The single int written here is read and discarded in createFromParcel, which always
            // hands back the same Done instance.
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Done> = object : Parcelable.Creator<Done> {
            override fun createFromParcel(parcel: Parcel): Done {
                parcel.readInt()
                return Done
            }

            override fun newArray(size: Int) = arrayOfNulls<Done>(size)
        }
    }
}
