/*
 * Fetches a project's credit notes over ProjectsApi and unwraps the response, so callers receive
 * only its items list.
 */
package projects.creditnotes

import io.reactivex.Single
import com.obvedex.projects.infrastructure.data.model.creditnotes.CreditNote
import projects.api.ProjectsApi

class CreditNotesRepository(
    private val api: ProjectsApi
) {
    fun getCreditNotes(projectId: String): Single<List<CreditNote>> = api.getCreditNotes(projectId).map { it.items }
}
