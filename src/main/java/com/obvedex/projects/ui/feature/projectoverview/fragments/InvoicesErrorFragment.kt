/*
 * Invoices-section error handler: the base gets an invoice error icon and snackbar text, and
 * showError shows each error model as the attached view's invoices empty state, or does nothing
 * when detached.
 */
package com.obvedex.projects.ui.feature.projectoverview.fragments

import com.obvedex.projects.R
import app.errors2.ErrorDetailsView
import app.ui.common.BaseErrorHandler

class InvoicesErrorFragment :
    BaseErrorHandler<InvoicesErrorFragment.InvoicesErrorListener>(
        R.drawable.error_invoice_sml,
        R.string.error_refresh_project_overview_invoices_snackbar
    ) {

    interface InvoicesErrorListener : ErrorDetailsView {
        fun showInvoicesEmptyState(args: ErrorDetailsView.ErrorDisplayModel)
    }

    override fun showError(args: ErrorDetailsView.ErrorDisplayModel) {
        view?.showInvoicesEmptyState(args)
    }
}
