/*
 * Declares credit note storage: varargs insert and delete, clearing every credit note, and a
 * Flowable stream of the credit notes of one project.
 */
package app.dao

import io.reactivex.Flowable
import com.obvedex.projects.infrastructure.data.model.creditnotes.CreditNote

abstract class CreditNoteDao {

    abstract fun deleteAll()

    abstract fun insert(vararg creditNotes: CreditNote)

    abstract fun getByProjectId(projectId: String): Flowable<List<CreditNote>>

    abstract fun delete(vararg creditNotes: CreditNote)
}
