/*
 * Wraps an invoice list unchanged as the items of an InvoicesResponse; an empty list yields an
 * empty response.
 */
package app.mapping

import com.obvedex.projects.infrastructure.data.model.invoice.Invoice
import com.obvedex.projects.infrastructure.data.model.invoice.InvoicesResponse

internal object InvoicesResponseMapper : Function1<List<Invoice>, InvoicesResponse> {
    override fun invoke(it: List<Invoice>): InvoicesResponse =
        InvoicesResponse(
            items = it,
        )
}
