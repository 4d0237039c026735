/*
 * Holds one row of a quote list for a project. Number, total, date and expiryDate are all
 * nullable, and none of them has a default.
 */
package app.overview

import com.obvedex.projects.infrastructure.data.model.Amount
import org.threeten.bp.LocalDate

data class QuoteListModel(
        val id: String,
        val projectId: String,
        val number: String?,
        val total: Amount?,
        val status: String,
        val date: LocalDate?,
        val expiryDate: LocalDate?
)
