/*
 * Observable contract for a row showing an estimate type: read-only text, settable colours and a
 * type setter.
 */
package app.invoice.timetasks

import androidx.databinding.Observable
import app.grouping.GroupingType

interface EstimateTypeViewModel : Observable {
    val primaryText: String
    var primaryTextColor: Int
    var helpTextColor: Int
    fun setEstimateType(estimateType: GroupingType)
}
