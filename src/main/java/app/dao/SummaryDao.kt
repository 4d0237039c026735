/*
 * Declares summary storage with single-item insert and delete, clearing every summary, and a
 * Flowable of all summaries.
 */
package app.dao

import io.reactivex.Flowable
import com.obvedex.projects.infrastructure.data.model.project.Summary

abstract class SummaryDao {

    abstract fun deleteAll()

    abstract fun getAll(): Flowable<List<Summary>>

    abstract fun insert(summary: Summary)

    abstract fun delete(summary: Summary)
}
