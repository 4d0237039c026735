/*
 * Defines the bindable state for an invoice amount form. Callers call init with a project and
 * invoice method, then choose a basis, enter a value and set two optional toggles.
 */
package app.invoice.method

import app.di2.InvoiceMethod
import com.obvedex.projects.R
import ui.binding.InvoiceViewModel

interface DepositAmountInvoiceState : InvoiceViewModel {
    var value: String
    var basedOn: BasedOn
    val availableMethods: List<BasedOn>
    val estimate: String
    val showMarkAllAsInvoicedRow: Boolean
    var markAllAsInvoiced: Boolean
    val showCloseProjectRow: Boolean
    var closeProject: Boolean

    fun init(projectId: String, method: InvoiceMethod)

    fun toggleMarkAllAsInvoiced() {
        markAllAsInvoiced = !markAllAsInvoiced
    }

    fun toggleCloseProject() {
        closeProject = !closeProject
    }

    /**
     * maxDecimalPlaces is 8 for the estimate basis and 2 for a custom amount.
     */
    enum class BasedOn(val titleResId: Int, val maxDecimalPlaces: Int) {
        ESTIMATE_BASED(R.string.invoice_based_on_estimate, 8),
        CUSTOM_AMOUNT(R.string.invoice_based_on_custom_amount, 2),
    }
}
