package app.dao

import io.reactivex.Flowable
import io.reactivex.Single
import com.obvedex.projects.infrastructure.data.model.expense.Expense

abstract class ExpenseDao {

    abstract fun deleteAll()

    abstract fun deleteById(expenseId: String)

    abstract fun insert(vararg expenses: Expense)

    abstract fun deleteByProjectIds(vararg projectIds: String)

    abstract fun getByProjectId(projectId: String): Flowable<List<Expense>>

    abstract fun getById(expenseId: String): Flowable<List<Expense>>

    /**
     * Returns a Single rather than Flowable and has no distinct-until-changed wrapper, so equal lists may
     * repeat.
     */
    abstract fun observeByProjectAndDravoTix(
        projectId: String,
        dravoTixId: String
    ): Single<List<Expense>>

    fun observeById(expenseId: String) = getById(expenseId).distinctUntilChanged()

    /** Saves the changes of the given stored expenses (the generated UPDATE). */
    abstract fun update(vararg expenses: Expense)

    /** Saves the changes of one stored expense (the generated UPDATE). */
    abstract fun update(expense: Expense)

    /**
     * Changes only these columns of one expense, leaving the others as they are.
     */
    abstract fun updateDetails(expenseId: String, itemName: String, productCode: String?, priceType: String)
}
