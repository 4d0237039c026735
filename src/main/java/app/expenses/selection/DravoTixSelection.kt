package app.expenses.selection

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents an estimated expense and its expenses lists.
 *
 * @param dravoTixId The estimated expense identifier.
 * @param selectedExpensesIds The list of selected expense identifiers.
 * @param unselectedExpensesIds The list of unselected expense identifiers.
 */
class DravoTixSelection(
        val dravoTixId: String,
        val selectedExpensesIds: List<String>,
        val unselectedExpensesIds: List<String>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is id, then selected list, then unselected list, and the reader relies on
     * it. Both lists have the same type, so swapping them would not fail and would silently
     * exchange selected and unselected ids.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(dravoTixId)
        out.writeStringList(selectedExpensesIds)
        out.writeStringList(unselectedExpensesIds)
    }

    companion object CREATOR : Parcelable.Creator<DravoTixSelection> {
        override fun createFromParcel(inParcel: Parcel): DravoTixSelection {
            // A null id or a missing list throws here instead of producing a partly filled object.
            val dravoTixId = inParcel.readString()!!
            val selectedExpensesIds = inParcel.createStringArrayList()!!
            val unselectedExpensesIds = inParcel.createStringArrayList()!!
            return DravoTixSelection(
                    dravoTixId,
                    selectedExpensesIds,
                    unselectedExpensesIds
            )
        }

        override fun newArray(size: Int): Array<DravoTixSelection?> {
            return arrayOfNulls(size)
        }
    }
}
