package app.mapping

import com.obvedex.projects.infrastructure.data.model.contacts.Contact
import com.obvedex.projects.infrastructure.data.model.invoice.CreateDepositInvoiceRequest
import com.obvedex.projects.infrastructure.data.model.invoice.Invoice
import com.obvedex.projects.infrastructure.data.model.project.Project
import kotlin.text.StringsKt
import org.threeten.bp.LocalDate
import java.util.UUID

// Deposit invoice creation - generates invoice line item for deposit amount
internal class DepositInvoiceMapper(
    private val request: CreateDepositInvoiceRequest,
    private val project: Project,
    private val repository: DemoProjectsRepository,
) : Function1<Contact, Invoice> {
    /**
     * Builds a one-line draft deposit invoice whose two totals both equal request.amount. The
     * invoice number and reference come from a random value in 0 to 999, passed to StringsKt.i0 with 3
     * and '0', so they are not unique and can repeat. The contact id comes from the project, and
     * only the name and avatar colour come from the passed contact.
     */
    override fun invoke(contact: Contact): Invoice =
        Invoice(
            invoiceId = UUID.randomUUID().toString(),
            projectId = request.projectId,
            contactId = project.contactId,
            contactName = contact.name,
            contactAvatarColour = contact.avatarColour,
            lineItems =
                listOf(
                    repository.createInvoiceLineItem(
                        request.projectId,
                        "Deposit",
                        1.0,
                        "DEPOSIT",
                        request.amount,
                    ),
                ),
            invoiceNumber = "INV" + StringsKt.i0((1000 * Math.random()).toInt().toString(), 3, '0'),
            date = LocalDate.c0(),
            dueDate = null,
            reference = "ref" + StringsKt.i0((1000 * Math.random()).toInt().toString(), 3, '0'),
            url = "https://invoices.example",
            currencyCode = project.currencyCode,
            projectInvoiceTotal = repository.toAmountFromDouble(request.amount),
            total = repository.toAmountFromDouble(request.amount),
            status = "DRAFT",
            isDepositNote = true,
        )
}
