/*
 * Renders a LineItemDetailsSelection as one line of primaryText. Each setter of selection or of
 * either colour rebuilds the text, so it always follows the latest assignment. The initial values
 * bypass those setters, which leaves primaryText empty until the first assignment. helpText can
 * only be changed inside this class.
 */
package app.invoice.timetasks

import app.ui.common.ObservableViewModel
import app.ui.support.ObservableBindingProperty
import app.ui.support.SingleLiveEvent
import com.obvedex.projects.R
import com.obvedex.projects.ui.feature.invoices.create.tasknexpenses.lineitemdetailspicker.LineItemDetailsSelection
import picker.LineItemPickerParameters
import picker.LineItemDetailsType
import platform.ResourceProvider

class LineItemDetailsPickerViewModel(private val appResources: ResourceProvider) :
        ObservableViewModel(), LineItemDetailsPickerItem {
    override var primaryText: String by ObservableBindingProperty("")

    override var helpText: String by ObservableBindingProperty("")
        private set

    override var primaryTextColor: Int = 0
        set(value) {
            field = value
            updatePrimaryText()
        }
    override var helpTextColor: Int = 0
        set(value) {
            field = value
            updatePrimaryText()
        }

    override var selection: LineItemDetailsSelection =
            LineItemDetailsSelection(LineItemDetailsType.TASK, emptyList())
        set(value) {
            field = value
            updatePrimaryText()
        }

    private val selectionSubject = SingleLiveEvent<LineItemPickerParameters>()

    private fun updatePrimaryText() {
        // Only TIMEENTRY gets a suffix: a bullet, then the chosen fields' titles joined by commas,
        // or the no-selection string when fields is null or empty. With two fields titled A and B
        // the text reads "<type title> • A, B".
        val titleText: String = selection.type.let {
            val builder = StringBuilder(appResources.getString(it.titleResId))
            if (it == LineItemDetailsType.TIMEENTRY) {
                StringBuilder().apply {
                    append(" \u2022 ")
                    if (selection.fields.orEmpty().isNotEmpty()) {
                        append(selection.fields.orEmpty().joinToString(", ") {
                            appResources.getString(it.titleResId)
                        })
                    } else {
                        append(appResources.getString(R.string.create_invoice_time_details_no_selection))
                    }
                    // Inside apply, toString() belongs to the inner builder, so only the bullet
                    // segment is appended to the outer one.
                    builder.append(toString())
                }
            }
            builder.toString()
        }
        primaryText = titleText
    }

}
