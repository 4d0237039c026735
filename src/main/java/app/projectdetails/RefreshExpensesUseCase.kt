package app.projectdetails

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import app.projects.repo.ExpenseRepository

class RefreshExpensesUseCase(private val expensesRepository: ExpenseRepository) {
    fun refreshExpenses(projectId: String): Completable {
        // Runs the refresh on the io scheduler; callers get a completion signal
        // and no data.
        return expensesRepository.refreshExpenses(projectId).subscribeOn(Schedulers.io())
    }
}
