/*
 * Lists the two kinds of line item detail the picker can produce, each with its label resource.
 */
package picker

import androidx.annotation.StringRes
import com.obvedex.projects.R

enum class LineItemDetailsType(@StringRes val titleResId: Int) {
    TASK(R.string.invoice_line_item_details_picker_tasks_label),
    TIMEENTRY(R.string.invoice_line_item_details_picker_time_label)
    ;
}
