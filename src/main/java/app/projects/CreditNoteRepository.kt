/*
 * Serves a project's credit notes from the database and refreshes them from the API.
 * refreshCreditNotes passes the API list and the current database list to syncStreams, along with
 * delete and add callbacks. observeCreditNotes reads only the database, so observers see API
 * changes only after a refresh has written them.
 */
package app.projects

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import app.datetime.syncStreams
import com.obvedex.projects.infrastructure.data.model.creditnotes.CreditNote
import projects.creditnotes.CreditNotesRepository
import projects.creditnotes.CreditNotesStore

class CreditNoteRepository constructor(
    private val api: CreditNotesRepository,
    private val db: CreditNotesStore
) : CreditNoteDataSource {

    override fun refreshCreditNotes(projectId: String): Completable {
        val apiSingle: Single<List<CreditNote>> = api.getCreditNotes(projectId)
        // firstOrError turns the database stream into a one-shot snapshot of its first emitted
        // list.
        val dbSingle: Single<List<CreditNote>> = db.loadCreditNotes(projectId).firstOrError()
        // Syncs the credit notes from the API with the ones in the database, matched by id
        return syncStreams(apiSingle, dbSingle,
                CreditNoteIdEquality, { creditNotes -> db.deleteCreditNotes(creditNotes) }, { creditNotes -> db.addCreditNotes(creditNotes) })
    }

    override fun observeCreditNotes(projectId: String): Flowable<List<CreditNote>> {
        return db.loadCreditNotes(projectId)
    }

    /**
     * Only creditNoteId is compared, so two notes with the same id still match even when their
     * other fields differ.
     */
    private object CreditNoteIdEquality : (CreditNote, CreditNote) -> Boolean {
        override fun invoke(o1: CreditNote, o2: CreditNote): Boolean {
            return o1.creditNoteId == o2.creditNoteId
        }
    }
}
