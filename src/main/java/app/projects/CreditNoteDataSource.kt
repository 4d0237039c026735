package app.projects

import io.reactivex.Completable
import io.reactivex.Flowable
import com.obvedex.projects.infrastructure.data.model.creditnotes.CreditNote

/**
 * Credit notes are read from the local database and kept current by refreshing from the network.
 */
interface CreditNoteDataSource {

    /**
     * Returns a [Flowable] that observes any [CreditNote] for a project from the local database
     */
    fun observeCreditNotes(projectId: String): Flowable<List<CreditNote>>

    /**
     * Updates the [CreditNote] associated with the [projectId] in the local database by fetching from network
     */
    fun refreshCreditNotes(projectId: String): Completable
}
