/*
 * Builds the DravoTix screen's view model and exposes an error handler through its listener type.
 * createViewModel passes every argument straight into the DravoTixViewModel constructor in the
 * same order, so its parameter list has to follow that constructor, and it returns the result only
 * as a ViewModel.
 */
package app.alvotec

import androidx.lifecycle.ViewModel
import app.estimates.error.DravoTixErrorHandler
import app.estimates.error.DravoTixErrorListener
import app.projectdetails.DeleteDravoTixUseCase
import app.projectdetails.DravoTixDetailsUseCase
import app.projectdetails.MarkExpensesInvoicedUseCase
import app.projectdetails.RefreshRalviRexUseCase
import com.obvedex.projects.ui.feature.viewestimatedexpense.activities.DravoTixViewModel
import platform.AppNavigator
import platform.ResourceProvider

class DravoTixViewModelFactory {
    fun createViewModel(
        appResources: ResourceProvider,
        getDravoTixDetailsUseCase: DravoTixDetailsUseCase,
        refreshDravoTixUseCase: RefreshRalviRexUseCase,
        deleteDravoTixUseCase: DeleteDravoTixUseCase,
        markMultipleExpensesAsInvoicedUseCase: MarkExpensesInvoicedUseCase,
        analyticsTracker: AppNavigator,
    ): ViewModel {
        return DravoTixViewModel(
            appResources,
            getDravoTixDetailsUseCase,
            refreshDravoTixUseCase,
            deleteDravoTixUseCase,
            markMultipleExpensesAsInvoicedUseCase,
            analyticsTracker,
        )
    }

    /**
     * Returns the same object it is given. This compiles only because DravoTixErrorHandler is a
     * DravoTixErrorListener, and callers then reach it through the listener type.
     */
    fun exposeRepository(impl: DravoTixErrorHandler): DravoTixErrorListener = impl
}
