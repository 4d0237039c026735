package app.overview

import com.obvedex.projects.infrastructure.data.model.Amount
import os.e_2

/**
 * Unlike invoices, quotes carry an expiryDate and no type or due date.
 */
data class OverviewQuoteListModel(
        val id: String,
        val projectId: String,
        val number: String?,
        val total: Amount?,
        val status: String,
        val date: e_2?,
        val expiryDate: e_2?
)
