/*
 * Observable view model that accepts a TimePeriodToInvoice listener and exposes read-only primary
 * text.
 */
package app.invoice.timetasks

import androidx.databinding.Observable

interface ListenerAwareViewModel : Observable {
    fun setListener(listener: TimePeriodToInvoice)
    val primaryText: String

}
