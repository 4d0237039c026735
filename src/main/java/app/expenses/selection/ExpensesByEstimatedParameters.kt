package app.expenses.selection

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents parameters for expense selection.
 *
 * @property projectId The project identifier.
 * @property dravoTixId The estimated expense identifier.
 * @property dravoTixName The estimated expense name.
 * @property selectedExpensesIds The list of selected expense identifiers.
 */
data class ExpensesByEstimatedParameters(
    val projectId: String,
    val dravoTixId: String,
    val dravoTixName: String,
    val selectedExpensesIds: List<String>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in a fixed order that createFromParcel must read back in exactly the same
     * order. Adding a field means changing both places together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(projectId)
        out.writeString(dravoTixId)
        out.writeString(dravoTixName)
        out.writeStringList(selectedExpensesIds)
    }

    companion object CREATOR : Parcelable.Creator<ExpensesByEstimatedParameters> {
        override fun createFromParcel(inParcel: Parcel): ExpensesByEstimatedParameters {
            // The non-null assertions throw if the parcel holds a null string, so every field must
            // have been written non-null.
            val projectId = inParcel.readString()!!
            val dravoTixId = inParcel.readString()!!
            val dravoTixName = inParcel.readString()!!
            // createStringArrayList gives back a new ArrayList, so the restored list is a
            // different instance from the one that was written.
            val selectedExpensesStringList = inParcel.createStringArrayList()!!
            return ExpensesByEstimatedParameters(
                projectId,
                dravoTixId,
                dravoTixName,
                selectedExpensesStringList
            )
        }

        override fun newArray(size: Int): Array<ExpensesByEstimatedParameters?> {
            return arrayOfNulls(size)
        }
    }
}
