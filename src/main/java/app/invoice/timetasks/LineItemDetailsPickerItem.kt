/*
 * Observable contract for the line item details row: read-only primary and help text, settable
 * colours, and a settable selection that implementations render as text.
 */
package app.invoice.timetasks

import androidx.databinding.Observable
import com.obvedex.projects.ui.feature.invoices.create.tasknexpenses.lineitemdetailspicker.LineItemDetailsSelection

interface LineItemDetailsPickerItem : Observable {
    val primaryText: String
    var primaryTextColor: Int
    val helpText: String
    var helpTextColor: Int
    var selection: LineItemDetailsSelection
}
