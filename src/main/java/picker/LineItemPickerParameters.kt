/*
 * Parcelable input for the picker: the counts shown in the footer, plus the selection used to
 * preset the radio and the rows.
 */
package picker

import android.os.Parcelable
import com.obvedex.projects.ui.feature.invoices.create.tasknexpenses.lineitemdetailspicker.LineItemDetailsSelection
import kotlinx.parcelize.Parcelize

@Parcelize
data class LineItemPickerParameters(
    val selectedTaskCount: Int,
    val selectedTimeEntryCount: Int,
    val currentSelection: LineItemDetailsSelection
) : Parcelable
