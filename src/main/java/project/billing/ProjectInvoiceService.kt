/*
 * Builds invoice creation requests for ProjectsApi and fetches a project's invoices, all as RxJava
 * Single calls. The two cost-invoice builders share one deposit rule: a positive deposit is sent
 * negated, while zero or a negative value becomes null. Listed invoices are copied with the
 * requested projectId set on each.
 */
package project.billing

import io.reactivex.Single

import projects.api.ProjectsApi

import com.obvedex.projects.infrastructure.data.model.invoice.CreateActualCostInvoiceRequest
import com.obvedex.projects.infrastructure.data.model.invoice.CreateDepositInvoiceRequest
import com.obvedex.projects.infrastructure.data.model.invoice.CreateEstimatedCostInvoiceRequest
import com.obvedex.projects.infrastructure.data.model.invoice.Invoice
import com.obvedex.projects.infrastructure.data.model.invoice.InvoiceFormatOptions

/**
 * Wraps ProjectsApi calls, turning plain arguments into request objects; each method returns the
 * API's Single result unchanged apart from getProjectInvoices.
 */
class ProjectInvoiceService(private val api: ProjectsApi) {
    /**
     * Nullable description attributes become an empty list, so InvoiceFormatOptions always gets a
     * non-null list. Example: depositAmountToApply 150.0 is sent as -150.0, and 0.0 is sent as
     * null.
     */
    fun createActualCostInvoice(projectId: String,
                                expenseIds: List<String>,
                                timeEntryIds: List<String>,
                                fixedPriceTaskIds: List<String>,
                                depositAmountToApply: Double,
                                lineItemGroupType: String,
                                expenseLineItemGroupType: String,
                                lineItemDescriptionAttributes: List<String>?): Single<Invoice> {

        // A deposit is applied to the invoice as a negative amount
        return api.createActualCostInvoice(
            CreateActualCostInvoiceRequest(
                projectId,
                expenseIds,
                timeEntryIds,
                fixedPriceTaskIds,
                if (depositAmountToApply > 0) depositAmountToApply * -1 else null,
                InvoiceFormatOptions(lineItemGroupType, expenseLineItemGroupType, lineItemDescriptionAttributes
                        ?: emptyList())
            ))
    }

    fun createDepositInvoice(projectId: String, amount: Double): Single<Invoice> {
        return api.createDepositInvoice(CreateDepositInvoiceRequest(projectId, amount))
    }

    /**
     * Uses the same deposit rule as the actual-cost builder: 80.0 becomes -80.0, and 0.0 or -5.0
     * becomes null. Both Boolean flags pass straight into the request.
     */
    fun createEstimatedCostInvoice(projectId: String,
                                   amount: Double,
                                   depositAmountToApply: Double,
                                   markAllAsInvoiced: Boolean,
                                   closeProject: Boolean): Single<Invoice> {
        return api.createEstimatedCostInvoice(
            CreateEstimatedCostInvoiceRequest(
                projectId,
                amount,
                if (depositAmountToApply > 0) depositAmountToApply * -1 else null,
                markAllAsInvoiced,
                closeProject
            )
        )
    }

    /**
     * The response is unwrapped to its items, and each invoice is copied with projectId set to the
     * argument, replacing whatever value the response carried.
     */
    fun getProjectInvoices(projectId: String): Single<List<Invoice>> {
        return api.getInvoices(projectId).map {
            it.items.map { invoice -> invoice.copy(projectId = projectId)}
        }
    }
}
