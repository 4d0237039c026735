/*
 * Builds the view model for the invoice method screen by passing each given dependency, in the
 * same order, to a new DepositAmountInvoiceViewModel. The result is typed only as ViewModel.
 */
package app.invoice.method

import androidx.lifecycle.ViewModel
import app.projects2.InvoiceRepository
import app.projects2.ProjectRepository
import app.projects2.UserDataSource
import app.projectdetails.CreateInvoiceUseCase
import app.projects3.OrgStreams
import platform.AppNavigator
import platform.PackageManagerHelper
import platform.ResourceProvider

class InvoiceMethodFactoryProvider {
    fun createFactory(
        projectsService: ProjectRepository,
        invoiceService: InvoiceRepository,
        createEstimatedCostInvoiceUseCase: CreateInvoiceUseCase,
        getCurrentOrg: OrgStreams,
        userService: UserDataSource,
        appResources: ResourceProvider,
        intentStarter: PackageManagerHelper,
        analyticsTracker: AppNavigator,
        isDemoMode: Boolean
    ): ViewModel {
        // A new view model is made on every call and nothing is cached, so each caller gets its
        // own instance.
        return DepositAmountInvoiceViewModel(
                projectsService,
                invoiceService,
                createEstimatedCostInvoiceUseCase,
                getCurrentOrg,
                userService,
                appResources,
                intentStarter,
                analyticsTracker,
                isDemoMode
        )
    }
}
