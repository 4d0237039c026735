/*
 * Reads and writes a project's credit notes through CreditNoteDao and logs each count with Timber.
 * Every InvoicingService member is forwarded to the injected projectRecalculator through Kotlin
 * class delegation, so the store can stand in wherever an InvoicingService is expected.
 */
package projects.creditnotes

import io.reactivex.Flowable
import app.dao.CreditNoteDao
import app.projects.invoicing.InvoicingService
import com.obvedex.projects.infrastructure.data.model.creditnotes.CreditNote
import timber.log.Timber

class CreditNotesStore(
    private val creditNotesDao: CreditNoteDao,
    private val projectRecalculator: InvoicingService
) : InvoicingService by projectRecalculator {
    /**
     * doOnNext logs once per emission, so each new list the DAO pushes writes its current size.
     */
    fun loadCreditNotes(projectId: String): Flowable<List<CreditNote>> = creditNotesDao.getByProjectId(projectId).doOnNext {
        Timber.i("${it.size} CREDIT NOTES FROM DATABASE")
    }

    fun addCreditNotes(creditNotes: List<CreditNote>) {
        // The list is spread into the DAO's vararg parameters, which passes all notes in one call.
        creditNotesDao.insert(*creditNotes.toTypedArray())
        Timber.i("${creditNotes.size} CREDIT NOTES ADDED TO DATABASE")
    }

    fun deleteCreditNotes(creditNotes: List<CreditNote>) {
        creditNotesDao.delete(*creditNotes.toTypedArray())
        Timber.i("${creditNotes.size} CREDIT NOTES DELETED FROM DATABASE")
    }
}
