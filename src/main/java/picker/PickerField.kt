/*
 * Enumerates the fields a time entry line item may include, each with a label resource.
 * Declaration order sets the picker's row order and the all-fields default.
 */
package picker

import androidx.annotation.StringRes
import com.obvedex.projects.R

enum class PickerField(
    @StringRes val titleResId: Int
) {
    PROJECTNAME(R.string.invoice_line_item_details_picker_project_field_label),
    TASKNAME(R.string.invoice_line_item_details_picker_task_field_label),
    TIMEENTRYDATE(R.string.invoice_line_item_details_picker_date_field_label),
    STAFFNAME(R.string.invoice_line_item_details_picker_staff_field_label),
    TIMEENTRYDESCRIPTION(R.string.invoice_line_item_details_picker_description_field_label)
    ;
}
