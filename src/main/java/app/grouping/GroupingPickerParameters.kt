/*
 * Carries the counts of selected expense groups and individual expenses, plus a grouping type,
 * across Android parcels. writeToParcel stores the two counts and then the type's enum name, and
 * the nested creator reads them back in the same order. The CREATOR field exposes that creator
 * where the Parcelable contract expects it.
 */
package app.grouping

import android.os.Parcel
import android.os.Parcelable

data class GroupingPickerParameters(
    val selectedExpensesGroupCount: Int,
    val selectedExpensesIndividualCount: Int,
    val groupingType: GroupingType
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Fields must be written in the order createFromParcel reads them; swapping the two ints would
     * silently swap the counts.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(selectedExpensesGroupCount)
        dest.writeInt(selectedExpensesIndividualCount)
        dest.writeString(groupingType.name)
    }

    class GroupingPickerParametersCreator : Parcelable.Creator<GroupingPickerParameters> {
        override fun createFromParcel(src: Parcel): GroupingPickerParameters {
            return GroupingPickerParameters(
                src.readInt(),
                src.readInt(),
                GroupingType.valueOf(src.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<GroupingPickerParameters?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<GroupingPickerParameters> = GroupingPickerParametersCreator()
    }
}
