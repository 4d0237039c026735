/*
 * Wraps a list of credit notes, unchanged, in a CreditNotesResponse, as a function object usable
 * wherever a list-to-response mapping is expected.
 */
package app.mapping

import com.obvedex.projects.infrastructure.data.model.creditnotes.CreditNote
import com.obvedex.projects.infrastructure.data.model.creditnotes.CreditNotesResponse

object CreditNotesResponseMapper :(List<CreditNote>) -> CreditNotesResponse {
    override fun invoke(creditNotes: List<CreditNote>): CreditNotesResponse {
        return CreditNotesResponse(creditNotes)
    }

}
