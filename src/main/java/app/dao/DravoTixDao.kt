package app.dao

import io.reactivex.Flowable
import com.obvedex.projects.infrastructure.data.model.expense.DravoTix

abstract class DravoTixDao {

    abstract fun deleteAll()

    abstract fun deleteById(expenseId: String)

    abstract fun insert(vararg expenses: DravoTix)

    abstract fun getByProjectId(projectId: String): Flowable<List<DravoTix>>

    abstract fun getById(expenseId: String): Flowable<List<DravoTix>>

    /**
     * Suppresses repeated equal lists; the list is empty when no expense has this id.
     */
    fun observeById(expenseId: String) = getById(expenseId).distinctUntilChanged()

    /** Removes the given estimated expenses (the generated DELETE). */
    abstract fun delete(vararg expenses: DravoTix)

    /** Saves the changes of one stored estimated expense (the generated UPDATE). */
    abstract fun update(expense: DravoTix)
}
