/*
 * Refreshes a project's overview data as one Completable: invoices and credit notes, quotes,
 * assigned users, and the project itself. Each optional refresh is gated on the first emission of
 * the current user's settings. A failed gate swaps that refresh for an already completed
 * Completable, so it is skipped without error. All branches run merged on the shared completable
 * schedulers.
 */
package app.projectdetails

import app.datetime.BaseSchedulerProvider
import app.datetime.Transformer
import app.datetime.applyCompletableSchedulers
import permissions.Permission
import app.projects.CreditNoteDataSource
import app.projects.InvoiceDataSource
import app.projects.QuoteDataSource
import app.projects.repo.FeaturesRepositoryImpl
import app.projects.repo.ProjectRepository
import app.projects.repo.RepositoryHolder
import app.projects.repo.UserRepository

class ProjectOverviewUseCase(
  private val userRepository: UserRepository,
  private val creditNoteRepository: CreditNoteDataSource,
  private val projectsRepository: ProjectRepository,
  private val invoicesRepository: InvoiceDataSource,
  private val quoteRepository: QuoteDataSource,
  private val assignedUserRepository: RepositoryHolder,
  private val remoteConfigRepository: FeaturesRepositoryImpl,
  private val schedulerProvider: BaseSchedulerProvider
) : Transformer<String, io.reactivex.Completable>() {

  override fun execute(parameters: String): io.reactivex.Completable {
    // Merging lets invoices and credit notes refresh together, and this part completes only when
    // both have completed.
    val invoicesAndCreditNotes = io.reactivex.Completable.mergeArray(
      invoicesRepository.refreshInvoices(parameters),
      creditNoteRepository.refreshCreditNotes(parameters))

    val quoteUpdates = quoteRepository.refreshQuotes(parameters)
    val assignedUsersUpdate = userRepository.refreshUsers()

    // Without invoice view permission, invoices and credit notes are replaced by io.reactivex.Completable.complete() rather
    // than refreshed.
    val invoicesFiltered = userRepository.getCurrentUserSettings().firstOrError().flatMapCompletable {
      if (it.hasPermission(Permission.INVOICE_VIEW)) invoicesAndCreditNotes else io.reactivex.Completable.complete()
    }

    // firstOrError fails if the settings stream completes without emitting, and that error then
    // fails the merged Completable below.
    val quotesFiltered = userRepository.getCurrentUserSettings().firstOrError().flatMapCompletable {
      if (it.hasPermission(Permission.QUOTE_VIEW)) quoteUpdates else io.reactivex.Completable.complete()
    }

    // Assigned users need the remote flag plus both assign and remove permissions
    val assignedUsersFiltered = userRepository.getCurrentUserSettings().firstOrError().flatMapCompletable {
      // The flag defaults to false, so the users refresh runs only when the flag resolves to true.
      val assignEnabled = remoteConfigRepository.getBooleanFlag("mobile-assign-users", false)
      val canAssign = it.hasPermission(Permission.PROJECT_ASSIGN_USER)
      val canRemove = it.hasPermission(Permission.PROJECT_REMOVE_USER)

      return@flatMapCompletable if (assignEnabled && canAssign && canRemove) assignedUsersUpdate else io.reactivex.Completable.complete()
    }

    // The project refresh is always included. mergeArray completes after all four branches finish
    // and fails as soon as any one errors. For example, a user with QUOTE_VIEW but not
    // INVOICE_VIEW refreshes quotes and the project, plus users if the gate allows.
    return io.reactivex.Completable.mergeArray(
      invoicesFiltered,
      quotesFiltered,
      assignedUsersFiltered,
      projectsRepository.refreshProject(parameters)
    ).applyCompletableSchedulers(schedulerProvider)
  }
}
