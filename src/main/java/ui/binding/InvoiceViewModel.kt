/*
 * Contract for invoice screens: bindable properties send data-binding change notifications, while
 * errors and saved invoices arrive as LiveData events.
 */
package ui.binding

import androidx.databinding.Bindable
import androidx.databinding.Observable
import androidx.lifecycle.LiveData
import app.support.Event
import com.obvedex.projects.infrastructure.data.model.invoice.Invoice

interface InvoiceViewModel: Observable {

    val errorMessage: LiveData<Event<String>>
    val invoiceResult: LiveData<Event<Invoice>>

    @get:Bindable
    val state: Int

    @get:Bindable
    val total: String

    @get:Bindable
    val deposit: String

    @get:Bindable
    val canOpenInXero: Boolean

    @get:Bindable
    val canCreditDeposit: Boolean
    @get:Bindable
    var creditDeposit: Boolean

    /**
     * Flips the flag through its setter, so an implementation's change handling, such as the base
     * view model's analytics and recalculation, still runs.
     */
    fun toggleUseDeposit() {
        creditDeposit = !creditDeposit
    }

    fun saveInvoice(openApp: Boolean)

    companion object
}
