/*
 * Builds a draft, non-deposit invoice from an estimated-cost request, a project and a contact. The
 * project supplies the contact id and currency, and the contact supplies the shown name and avatar
 * colour. The repository turns amounts into line items and Amount values. The estimate line is
 * always present, and a deposit-applied line follows only when the request carries a deposit
 * amount to apply.
 */
package app.mapping

import com.obvedex.projects.infrastructure.data.model.contacts.Contact
import com.obvedex.projects.infrastructure.data.model.invoice.CreateEstimatedCostInvoiceRequest
import com.obvedex.projects.infrastructure.data.model.invoice.Invoice
import com.obvedex.projects.infrastructure.data.model.invoice.InvoiceLineItem
import com.obvedex.projects.infrastructure.data.model.project.Project
import kotlin.text.StringsKt
import org.threeten.bp.LocalDate
import java.util.UUID

// Estimated cost invoice creation - generates invoice with estimate line item and optional deposit applied
internal class EstimatedCostInvoiceMapper(
    private val request: CreateEstimatedCostInvoiceRequest,
    private val project: Project,
    private val repository: DemoProjectsRepository,
) : Function1<Contact, Invoice> {
    /**
     * The invoice id is a fresh UUID. The invoice number and reference each come from a separate
     * random integer from 0 to 999, so they can repeat across invoices and need not match each
     * other. Both totals are set from request.amount alone, whether or not a deposit line is
     * added.
     */
    override fun invoke(contact: Contact): Invoice =
        Invoice(
            invoiceId = UUID.randomUUID().toString(),
            projectId = request.projectId,
            contactId = project.contactId,
            contactName = contact.name,
            contactAvatarColour = contact.avatarColour,
            lineItems =
                mutableListOf<InvoiceLineItem>().apply {
                    // The first line has quantity 1.0, type ESTIMATE, the project name as its
                    // label, and the request's project id.
                    add(
                        repository.createInvoiceLineItem(
                            request.projectId,
                            project.name,
                            1.0,
                            "ESTIMATE",
                            request.amount,
                        ),
                    )
                    // A null depositAmountToApply adds nothing, giving a one-line invoice.
                    // Otherwise a second line of type DEPOSITAPPLIED uses the project's own id.
                    request.depositAmountToApply?.let { amount ->
                        add(
                            repository.createInvoiceLineItem(
                                project.projectId,
                                "Deposit",
                                1.0,
                                "DEPOSITAPPLIED",
                                amount,
                            ),
                        )
                    }
                },
            invoiceNumber = "INV" + StringsKt.i0((1000 * Math.random()).toInt().toString(), 3, '0'),
            date = LocalDate.c0(),
            dueDate = null,
            reference = "ref" + StringsKt.i0((1000 * Math.random()).toInt().toString(), 3, '0'),
            url = "https://invoices.example",
            currencyCode = project.currencyCode,
            projectInvoiceTotal = repository.toAmountFromDouble(request.amount),
            total = repository.toAmountFromDouble(request.amount),
            status = "DRAFT",
            isDepositNote = false,
        )
}
