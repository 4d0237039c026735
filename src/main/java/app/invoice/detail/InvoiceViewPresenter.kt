/*
 * Presenter contract for the invoice screen: loadInvoice attaches the view with its ids, the
 * fragment forwards menu and resume callbacks, and swipe-to-refresh arrives through
 * OnRefreshListener.
 */
package app.invoice.detail

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.common.BasePresenter2

interface InvoiceViewPresenter : BasePresenter2<InvoiceView>, SwipeRefreshLayout.OnRefreshListener {
    fun onDownloadXeroSelected()
    fun onOpenBrowserSelected()

    fun loadInvoice(view: InvoiceView, projectId: String, invoiceId: String)
    fun onOpenInXeroSelected()
    fun onExtraActionSelected()
    fun onOptionsMenuCreated()
    fun refreshInvoice()
}
