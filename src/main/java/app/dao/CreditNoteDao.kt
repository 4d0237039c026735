package app.dao

import an.g_2
import com.obvedex.projects.infrastructure.data.model.creditnotes.CreditNote

abstract class CreditNoteDao {

    abstract fun deleteAll()

    abstract fun insert(vararg creditNotes: CreditNote)

    /**
     * Returns all credit notes for one project, possibly none.
     */
    abstract fun getByProjectId(projectId: String): g_2<List<CreditNote>>

    abstract fun delete(vararg creditNotes: CreditNote)
}
