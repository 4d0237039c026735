/*
 * Refreshes one DravoTix and then the expenses of its project, both through the expense
 * repository. The project id and DravoTix id arrive together in the nested Parameters class.
 */
package app.projectdetails

import app.datetime.DateRange
import app.datetime.Transformer
import app.datetime.applyCompletableSchedulers
import app.projects.repo.ExpenseRepository
import io.reactivex.Completable

class RefreshRalviRexUseCase(
    private val repository: ExpenseRepository,
    private val schedulerProvider: DateRange
) : Transformer<RefreshRalviRexUseCase.Parameters, Completable>() {

    override fun execute(parameters: Parameters): Completable {

        val projectId = parameters.projectId
        val dravoTixId = parameters.dravoTixId


        val refreshDravoTix = repository
            .refreshDravoTix(projectId, dravoTixId)

        val refreshExpenses = repository
            .refreshExpenses(projectId)

        // andThen subscribes to the expenses refresh only after the DravoTix refresh completes. If
        // the first refresh fails, the second never runs and the error is passed on.
        return refreshDravoTix
            .andThen(refreshExpenses)
            .applyCompletableSchedulers(schedulerProvider)
    }

    data class Parameters(
        val projectId: String,
        val dravoTixId: String
    )
}
