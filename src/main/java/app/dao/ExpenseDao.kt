package app.dao

import an.g_2
import an.w_2
import com.obvedex.projects.infrastructure.data.model.expense.Expense

abstract class ExpenseDao {

    abstract fun deleteAll()

    abstract fun deleteById(expenseId: String)

    abstract fun insert(vararg expenses: Expense)

    abstract fun deleteByProjectIds(vararg projectIds: String)

    abstract fun getByProjectId(projectId: String): g_2<List<Expense>>

    abstract fun getById(expenseId: String): g_2<List<Expense>>

    /**
     * Returns a w_2 rather than g_2 and has no distinct-until-changed wrapper, so equal lists may
     * repeat.
     */
    abstract fun observeByProjectAndDravoTix(
        projectId: String,
        dravoTixId: String
    ): w_2<List<Expense>>

    fun observeById(expenseId: String) = getById(expenseId).distinctUntilChanged()

    abstract fun update(vararg expenses: Expense)

    abstract fun delete(expense: Expense)

    /**
     * Changes only these columns of one expense, leaving the others as they are.
     */
    abstract fun updateDetails(expenseId: String, itemName: String, productCode: String?, priceType: String)
}
