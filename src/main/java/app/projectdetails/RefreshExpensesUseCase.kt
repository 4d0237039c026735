package app.projectdetails

import an.b_2
import ao.a_2
import app.projects.repo.ExpenseRepository

class RefreshExpensesUseCase(private val expensesRepository: ExpenseRepository) {
    fun refreshExpenses(projectId: String): b_2 {
        // Runs the refresh on the scheduler returned by a_2.c(); callers get a completion signal
        // and no data.
        return expensesRepository.refreshExpenses(projectId).z(a_2.c())
    }
}
