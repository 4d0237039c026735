/*
 * Holds one row of an invoice list for a project. Number, total and date may be absent, dueDate
 * defaults to null, and type selects one of four document kinds.
 */
package app.overview

import com.obvedex.projects.infrastructure.data.model.Amount
import org.threeten.bp.LocalDate

data class InvoiceListModel(
    val id: String,
    val projectId: String,
    val number: String?,
    val total: Amount?,
    val status: String,
    val type: InvoiceType,
    val date: LocalDate?,
    val dueDate: LocalDate? = null,
) {
    enum class InvoiceType {
        INVOICE,
        DEPOSIT,
        QUOTE,
        CREDIT_NOTE,
    }
}
