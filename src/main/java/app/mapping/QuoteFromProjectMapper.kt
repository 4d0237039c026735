/*
 * Creates a draft Quote for a project, copying its id and contact details. The total comes from an
 * AddTasksExpensesQuoteRequest, and the quote gets a new id, today's date and a randomly numbered
 * quote reference.
 */
package app.mapping

import com.obvedex.projects.infrastructure.data.model.Amount
import com.obvedex.projects.infrastructure.data.model.project.Project
import com.obvedex.projects.infrastructure.data.model.quote.AddTasksExpensesQuoteRequest
import com.obvedex.projects.infrastructure.data.model.quote.Quote
import org.threeten.bp.LocalDate
import java.util.UUID

class QuoteFromProjectMapper(private val request: AddTasksExpensesQuoteRequest) : (Project) -> Quote {
    companion object {
        /**
         * Fixed source link written into every quote this mapper builds.
         */
        private const val SOURCE_URL = "https://vendor.example"
    }
    override fun invoke(project: Project): Quote {
        // The quote number is a random value from 0 to 999, padded to four digits. For example,
        // 0.0427 × 1000 gives 42, which becomes "QU-0042". Repeated calls can therefore produce
        // the same number. The date uses the device clock's current local date.
        return Quote(
            projectId = project.projectId,
            quoteId = UUID.randomUUID().toString(),
            contactId = project.contactId,
            contactName = project.contactName,
            contactAvatarColour = project.contactAvatarColour,
            date = LocalDate.now(),
            dueDate = null,
            expirationDate = null,
            quoteNumber = "QU-${(Math.random() * 1000).toInt().toString().padStart(4, '0')}",
            sourceUrl = SOURCE_URL,
            total = Amount("NZ$", request.total),
            status = "DRAFT"
        )
    }

}
