/*
 * Builds the view models for the invoice creation screens by handing the given dependencies
 * straight to their constructors. The factory keeps no state, so each call returns a new instance.
 * Only the tasks-and-expenses model needs the full set of collaborators; the other three take just
 * the resource provider.
 */
package app.invoice.timetasks

import androidx.lifecycle.ViewModel
import app.projectdetails.LineItemDetailsStore
import app.projectdetails.ProjectDetailsUseCase
import app.projectdetails.SaveGroupKeyUseCase
import app.projects2.InvoiceRepository
import app.projects2.UserDataSource
import app.projects3.OrgStreams
import com.obvedex.projects.ui.feature.invoices.create.tasknexpenses.TasksExpensesInvoiceViewModelImpl
import platform.AppNavigator
import platform.PackageManagerHelper
import platform.ResourceProvider

class InvoiceViewModelFactory() {

    /**
     * All ten arguments are forwarded by position, so their order must match the constructor's
     * parameter order exactly.
     */
    fun createTasksExpensesInvoiceViewModel(
            getDataUseCase: ProjectDetailsUseCase,
            saveLineItemUseCase: LineItemDetailsStore,
            saveGroupUseCase: SaveGroupKeyUseCase,
            invoiceService: InvoiceRepository,
            getCurrentOrg: OrgStreams,
            userService: UserDataSource,
            appResources: ResourceProvider,
            intentStarter: PackageManagerHelper,
            analyticsTracker: AppNavigator,
            isDemoMode: Boolean
    ): ViewModel = TasksExpensesInvoiceViewModelImpl(
            getDataUseCase,
            saveLineItemUseCase,
            saveGroupUseCase,
            invoiceService,
            getCurrentOrg,
            userService,
            appResources,
            intentStarter,
            analyticsTracker,
            isDemoMode
    )


    /**
     * Returns `EstimateTypeItemViewModel`, whose only dependency is the resource provider.
     */
    fun createSummaryViewModel(appResources: ResourceProvider): ViewModel = EstimateTypeItemViewModel(appResources)

    fun createLineItemViewModel(appResources: ResourceProvider): ViewModel = LineItemDetailsPickerViewModel(appResources)

    fun createTimePeriodSelectorViewModel(appResources: ResourceProvider): ViewModel = TimePeriodSelectorViewModel(appResources)
}
