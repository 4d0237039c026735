/*
 * Carries a project id, an expense id and an invoiced flag through an Android Parcel.
 * writeToParcel writes the two strings and then the flag as 1 or 0. createFromParcel must read
 * them back in that same order, and any nonzero int reads as true.
 */
package expense

import android.os.Parcel
import android.os.Parcelable

data class ViewExpenseParams(
    val projectId: String,
    val expenseId: String,
    val isInvoiced: Boolean,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(projectId)
        out.writeString(expenseId)
        out.writeInt(if (isInvoiced) 1 else 0)
    }

    class ViewExpenseParamsCreator : Parcelable.Creator<ViewExpenseParams> {
        override fun createFromParcel(parcel: Parcel): ViewExpenseParams {
            // If the parcel holds a null string, the !! throws a NullPointerException instead of
            // building params with a missing id.
            return ViewExpenseParams(
                /* projectId=        */ parcel.readString()!!,
                /* expenseId=        */ parcel.readString()!!,
                /* isInvoiced=       */ parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<ViewExpenseParams?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ViewExpenseParams> = ViewExpenseParamsCreator()
    }
}
