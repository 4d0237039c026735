/*
 * Lists everything the invoice screen can be told to do: fill header rows, status, total and line
 * items, toggle loading, choose which options-menu items appear, and close.
 */
package app.invoice.detail

import com.obvedex.projects.infrastructure.data.model.invoice.InvoiceLineItem
import app.ui.binding.SnackbarHandler

interface InvoiceView : SnackbarHandler {
    fun showStatus(color: Int, status: String)
    fun hideCurrency()
    fun showLoading()
    fun showTotal(total: String)
    fun showLineItems(lineItems: List<InvoiceLineItem>)
    fun close()
    fun setMenuEnabled(enabled: Boolean)
    fun hideInvoiceReference()
    fun showOpenInXeroMenu()
    fun showStatusText(statusRes: Int)
    fun showIssueDate(issueDateText: String)
    fun hideInvoiceNumber()
    fun showCurrency(currency: String)
    fun invalidateMenu()
    fun hideLoading()
    fun showInvoiceNumber(invoiceNo: String)
    fun showDueDate(dateText: String)
    fun showInvoiceReference(invoiceReference: String)
    fun setDownloadTitle(title: Int)
    fun showTitle(title: String)
    /**
     * Both the contact text and its color may be null.
     */
    fun showContact(contact: String?, contactColor: String?)
}
