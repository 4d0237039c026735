/*
 * Declares invoice storage: varargs insert, update and delete, and clearing either every invoice
 * or only those of the given projects.
 */
package app.dao

import io.reactivex.Flowable
import com.obvedex.projects.infrastructure.data.model.invoice.Invoice

abstract class InvoiceDao {

    abstract fun deleteAll()

    abstract fun deleteByProjectIds(vararg projectIds: String)

    abstract fun insert(vararg invoices: Invoice)

    /**
     * Emits a list even though it looks up a single invoice id.
     */
    abstract fun getById(invoiceId: String): Flowable<List<Invoice>>

    abstract fun getByProjectId(projectId: String): Flowable<List<Invoice>>

    abstract fun update(vararg invoices: Invoice)

    abstract fun delete(vararg invoices: Invoice)
}
