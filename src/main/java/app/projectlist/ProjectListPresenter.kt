/*
 * Loads projects for a list screen, narrows them by a text query, sorts them, and sends the
 * result, empty-state texts and errors to the attached view. attachView connects error reporting
 * and starts long-lived subscriptions to the stored status filter, assignment scope and user
 * permissions. fetchProjects runs on refresh, resume and filter changes, and replaces any pipeline
 * already running. That pipeline combines the latest query, status, sort option and scope,
 * refetches through switchMap on each combined emission, and shows and hides progress on the
 * shared ItemAdapter. Data passes between its two stages in the private ProjectListState holder.
 */
package app.projectlist

import analytics.AnalyticsEvent
import app.datetime.SchedulerProvider
import app.datetime.applyFlowableSchedulers
import app.errors2.ErrorDetailsView
import app.errors2.ErrorPresenter
import app.errors2.RetrofitErrorHandler
import app.filter.ProjectStatus
import app.filter.QueryScope
import app.filter.SortOption
import app.projects2.ProjectFilterStore
import app.projects2.ProjectRepository
import app.projects2.UserDataSource
import app.rx.DisposingObserver
import app.sorting.ProjectSortFactory
import app.ui.binding.SnackbarHandler
import app.ui.common.BasePresenter
import app.ui2.PagerListener
import com.jakewharton.rxrelay2.BehaviorRelay
import com.obvedex.projects.R
import com.obvedex.projects.infrastructure.data.model.project.Project
import com.obvedex.projects.infrastructure.data.model.project.ProjectsWithSummary
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Function4
import java.util.Collections
import logging.AppLogger
import permissions.Permission
import platform.AppNavigator
import platform.PackageManagerHelper
import platform.ResourceProvider
import search.ProjectSearch
import ui.fabmenu.ItemAdapter

/**
 * isDemoMode is read only in attachView; appResources, externalIntentStarter and analyticsTracker
 * are used only by onLearnMore.
 */
class ProjectListPresenter(
        private val projectsDataService: ProjectRepository,
        private val userDataService: UserDataSource,
        private val uiPreferencesService: ProjectFilterStore,
        private val schedulerProvider: SchedulerProvider,
        private val progressManager: ItemAdapter,
        errorPresenter: RefreshErrorMessage,
        private val isDemoMode: Boolean,
        private val appResources: ResourceProvider,
        private val externalIntentStarter: PackageManagerHelper,
        private val analyticsTracker: AppNavigator)
    : BasePresenter<ProjectsScreen>(), ProjectListView {

    /**
     * The constructor argument is stored under the wider ErrorPresenter type, which attachView,
     * the load error path and onDestroy use.
     */
    private val errorPresenter: ErrorPresenter<ErrorDetailsView> = errorPresenter

    /**
     * Starts out disposed, so the first fetchProjects call skips the dispose step.
     */
    private var projectsDisposable: Disposable = Disposables.disposed()

    // Starts with an empty query so the combined stream can emit right away
    private val searchQuerySubject = BehaviorRelay.createDefault("")

    /**
     * Attaches the error presenter to the same view before the observers start, so failures from
     * the first load have somewhere to show.
     */
    override fun attachView(view: ProjectsScreen) {
        super.attachView(view)
        errorPresenter.attachView(view)
        view.onSuccess(progressManager)

        observeFilter()
        observeFilterAssigned()
        observePermissions()

        if (isDemoMode) {
            view.showEmptyState()
        }
    }

    /**
     * Returns one of the three ids passed in, chosen by status. This `when` is an exhaustive
     * expression, so a new ProjectStatus value will not compile until it gets a branch here.
     */
    private fun pickEmptyTextResId(selectedFilter: ProjectStatus,
                                   draftTextResId: Int, inProgressTextResId: Int, closedTextResId: Int): Int {
        return when (selectedFilter) {
            ProjectStatus.DRAFT -> draftTextResId
            ProjectStatus.CLOSED -> closedTextResId
            ProjectStatus.INPROGRESS -> inProgressTextResId
        }
    }

    /**
     * A search-caused empty list always gets the after-filter text, whatever the status. Otherwise
     * the status decides: (CLOSED, false) gives the closed primary text.
     */
    private fun getEmptyTitleResId(activeFilter: ProjectStatus, searchAsReason: Boolean): Int {
        return when (searchAsReason) {
            true -> R.string.project_list_empty_state_after_filter_primary_text
            false -> pickEmptyTextResId(activeFilter,
                    R.string.project_list_empty_state_draft_primary_text,
                    R.string.project_list_empty_state_in_progress_primary_text,
                    R.string.project_list_empty_state_closed_primary_text)
        }
    }

    private fun getEmptySubtitleResId(activeFilter: ProjectStatus, searchAsReason: Boolean): Int {
        return when (searchAsReason) {
            true -> R.string.project_list_empty_state_after_filter_secondary_text
            false -> pickEmptyTextResId(activeFilter,
                    R.string.project_list_empty_state_draft_secondary_text,
                    R.string.project_list_empty_state_in_progress_secondary_text,
                    R.string.project_list_empty_state_closed_secondary_text)
        }
    }

    // Shows the empty-state image and texts for the active filter or for a search without results
    private fun renderEmptyState(filter: ProjectStatus, searchAsReason: Boolean) =
            (view as? PagerListener)?.apply {
                // Runs only if the view also implements PagerListener; otherwise the safe cast
                // yields null and nothing is rendered.
                setRefreshing(false)
                onPageScrolled(R.drawable.empty_state_projects)
                onCountChanged(getEmptyTitleResId(filter, searchAsReason))
                onPageSelected(getEmptySubtitleResId(filter, searchAsReason))
            }

    private fun observeFilterAssigned() {
        // Each scope emission updates the view's selection and shows progress; a later pipeline
        // result hides it again.
        val subscription = uiPreferencesService.getFilterAssigned()
                .subscribe({ filterAssigned ->
                    view?.showFilterSelection(filterAssigned)
                    progressManager.showProgress()
                }, { e -> AppLogger.error(e) })

        disposables.add(subscription)
    }

    private fun observeFilter() {
        val subscription = uiPreferencesService.getProjectFilter()
                .subscribe({ filter ->
                    view?.showFilter(filter)
                    progressManager.showProgress()
                }, { e -> AppLogger.error(e) })

        disposables.add(subscription)
    }

    private fun observePermissions() {
        // PROJECT_MODIFY drives setCanCreate and PROJECT_VIEW_FINANCIALS drives setLoading, each
        // re-evaluated on every settings emission.
        val subscription = userDataService.getUserSettings().subscribe { permissions ->
            view?.setCanCreate(permissions.hasPermission(Permission.PROJECT_MODIFY))
            view?.setLoading(permissions.hasPermission(Permission.PROJECT_VIEW_FINANCIALS))
        }
        disposables.add(subscription)
    }

    override fun onRefresh() = fetchProjects(forceRefresh = true)

    override fun onResume(forceRefresh: Boolean) = fetchProjects(forceRefresh)

    override fun onSearchChanged(query: String) = searchQuerySubject.accept(query)


    /**
     * Save the filter and reload the list by forcing a re-fetch of data
     */
    override fun onFilterChanged(projectFilter: ProjectStatus) {
        // Persists the filter, then forces a network reload instead of reusing cached data.
        uiPreferencesService.setProjectFilter(projectFilter).subscribe()
        fetchProjects(forceRefresh = true)
    }

    @Suppress("RedundantSamConstructor")
    private fun fetchProjects(forceRefresh: Boolean) {
        // Disposing the old pipeline keeps exactly one subscription feeding the view; without this
        // step, each refresh would add another stream delivering lists.
        if (!projectsDisposable.isDisposed) projectsDisposable.dispose()

        // combineLatest emits nothing until all four sources have emitted once. The relay's
        // default value covers the query, so the first state waits only on the store. Sorting and
        // scope repeats are dropped, but query and status repeats still trigger a refetch.
        val projectListStateFlowable = Flowable.combineLatest(
                searchQuerySubject.toFlowable(BackpressureStrategy.LATEST),
                uiPreferencesService.getProjectFilter(),
                uiPreferencesService
                        .getProjectSorting()
                        .distinctUntilChanged(),
                uiPreferencesService
                        .getFilterAssigned()
                        .distinctUntilChanged(),
                Function4<String, ProjectStatus, SortOption, QueryScope, ProjectListState>
                { query: String,
                  status: ProjectStatus,
                  sorting: SortOption,
                  filterAssigned: QueryScope ->
                    ProjectListState(null, null, query, status, sorting, filterAssigned)
                })

        // switchMap cancels the in-flight repository request when a newer state arrives, so a slow
        // response for an old filter cannot overwrite newer results. forceRefresh is fixed for
        // this call and reused for every later state until the next fetchProjects.
        val projectsWithMetaFlowable = projectListStateFlowable.switchMap { state ->
            projectsDataService
                    .getProjectsWithSummary2(forceRefresh, state.filter, state.filterAssigned)
                    .map { projectsWithSummary ->
                        val list = ProjectSearch.forQuery(state.query)
                                .filter(projectsWithSummary.items) as List<Project>
                        // Sorts the filtered list in place with the comparator for the chosen
                        // option; this sorted list is what the view receives.
                        Collections.sort(list, ProjectSortFactory.comparatorFor(state.sorting))
                        ProjectListState(projectsWithSummary, list, state.query,
                                state.filter,
                                state.sorting, state.filterAssigned)
                    }
        }

        projectsDisposable = projectsWithMetaFlowable
                .applyFlowableSchedulers(schedulerProvider)
                .doOnSubscribe {
                    // Progress is shown once per subscription. Later state changes get
                    // showProgress from observeFilter or observeFilterAssigned, and every result
                    // hides it in doOnNext.
                    AppLogger.debug("ALL PROJECTS -> Show progress")
                    progressManager.showProgress()
                }
                .doOnNext {
                    AppLogger.debug("ALL PROJECTS -> Hide progress")
                    progressManager.hideProgress()
                }
                .toObservable()
                .subscribeWith(object : DisposingObserver<ProjectListState>() {

                    override fun onNext(result: ProjectListState) {

                        // True unless the repository returned an empty list. For example, 5
                        // projects with 0 query matches gives true, so the after-filter texts
                        // appear. 0 projects under DRAFT gives false, so the draft texts appear. A
                        // null original also counts as true.
                        val projectsAvailable = result.original?.items?.isEmpty() != true
                        view?.setRefreshing2(projectsAvailable)

                        // The empty state is drawn only for an empty filtered list; a null list
                        // skips it. showProjects is called in both cases.
                        if (result.filteredProjects?.isEmpty() == true) {
                            renderEmptyState(result.filter, projectsAvailable)
                        }

                        view?.showProjects(result.filteredProjects, result.query,
                                result.sorting, result.filterAssigned)
                    }

                    override fun onError(t: Throwable) {
                        super.onError(t)
                        // isProgressShowing is read before hideProgress below, so the dispatcher
                        // and the fallback both see the progress state as it was when the failure
                        // happened.
                        RetrofitErrorHandler.dispatchError(t, errorPresenter, progressManager.isProgressShowing)
                        if (!progressManager.isProgressShowing) {
                            // When no progress was showing, the view is cleared with an empty
                            // list, a blank query and null sort and scope.
                            view?.showProjects(ArrayList(), "", null, null)
                        }
                        progressManager.hideProgress()
                    }
                })
        disposables.add(projectsDisposable)
    }

    override fun onSortingSelected(newSorting: SortOption) {
        // Only persists the option. Unlike the filter handlers, no forced fetch follows;
        // reordering relies on the running pipeline getting the new value from getProjectSorting.
        uiPreferencesService.setProjectSorting(newSorting)
                .subscribe()
    }

    override fun onAssignedFilterChanged(filterAssigned: QueryScope) {
        // Same pattern as onFilterChanged: persist, then force a reload for the new assignment scope.
        uiPreferencesService.setFilterAssigned(filterAssigned).subscribe()
        fetchProjects(forceRefresh = true)
    }

    override fun onProjectDeleted() {
        (view as? SnackbarHandler)?.apply {
            // Shown only when the view also implements SnackbarHandler; otherwise the deletion is
            // not announced.
            showSnackbar(SnackbarHandler.SnackbarMessage(R.string.project_details_delete_success_message, -1, SnackbarHandler.SnackbarAction.NONE))
        }
    }

    override fun onStatusSelected(status: Project.ProjectStatus) {
        view?.showStatus(status)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after the base teardown, clearing any shown error and resetting the shared progress
        // adapter.
        errorPresenter.clearError()
        progressManager.reset()
    }

    override fun onProjectClicked(project: Project) {
        view?.addProject(project)
    }

    override fun onLearnMore() {
        analyticsTracker.navigateTo(AnalyticsEvent("demo-learnMore"))
        // Records the event through navigateTo first, then opens the URL stored in string
        // resources.
        externalIntentStarter.openUrl(appResources.getString(R.string.demo_learn_more_url))
    }

    /**
     * The first stage fills only query, filter, sorting and scope, leaving original and
     * filteredProjects null. The second stage adds the repository result and the filtered, sorted
     * list.
     */
    private class ProjectListState(
            val original: ProjectsWithSummary?,
            val filteredProjects: List<Project>?,
            val query: String?,
            val filter: ProjectStatus,
            val sorting: SortOption,
            val filterAssigned: QueryScope)
}
