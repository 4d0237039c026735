/*
 * Wraps a quote list unchanged as the items of a QuotesResponse; an empty list gives no items.
 */
package app.mapping

import com.obvedex.projects.infrastructure.data.model.quote.Quote
import com.obvedex.projects.infrastructure.data.model.quote.QuotesResponse

internal object QuotesResponseMapper : Function1<List<Quote>, QuotesResponse> {
    override fun invoke(it: List<Quote>): QuotesResponse =
        QuotesResponse(
            items = it,
        )
}
