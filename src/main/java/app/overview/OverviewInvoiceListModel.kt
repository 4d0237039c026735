package app.overview

import com.obvedex.projects.infrastructure.data.model.Amount
import os.e_2

data class OverviewInvoiceListModel(
    val id: String,
    val projectId: String,
    val number: String?,
    val total: Amount?,
    val status: String,
    val type: InvoiceType,
    val date: e_2?,
    val dueDate: e_2? = null,
) {
    /**
     * Kinds of document listed together in the overview, one type per row.
     */
    enum class InvoiceType {
        INVOICE,
        DEPOSIT,
        QUOTE,
        CREDIT_NOTE,
    }
}
