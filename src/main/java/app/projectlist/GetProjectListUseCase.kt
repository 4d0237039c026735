/*
 * Keeps a sorted project list in step with the stored filter, query scope and sorting, and hands
 * each new list to caller callbacks. Filter and scope drive a repository query, and a newer pair
 * replaces the pending request. Each returned list is then sorted by the latest sorting. A single
 * subscription lives in a field: execute disposes the previous one before starting, and
 * disposeSubscription stops updates.
 */
package app.projectlist

import io.reactivex.Flowable
import app.filter.ProjectStatus as ProjectFilter
import app.filter.SortOption as ProjectSorting
import app.projects.ProjectFilterStore
import app.projects.repo.ProjectRepository
import app.datetime.SchedulerProvider
import app.sorting.ProjectSortFactory
import app.datetime.applyFlowableSchedulers
import com.obvedex.projects.infrastructure.data.model.project.Project
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.Flowables
import io.reactivex.rxkotlin.subscribeBy

class GetProjectListUseCase(
        private val projectsRepository: ProjectRepository,
        private val uiPreferencesRepository: ProjectFilterStore,
        private val schedulerProvider: SchedulerProvider) {

    /**
     * Starts disposed, so disposeSubscription does nothing before the first execute.
     */
    private var disposable: Disposable = Disposables.disposed()

    fun disposeSubscription() {
        if (!disposable.isDisposed) {
            disposable.dispose()
        }
    }

    fun execute(
            success: (Result) -> Unit,
            failed: (Throwable) -> Unit) {
        // Without this, a second call would leave the earlier chain still calling its old
        // callbacks.
        disposeSubscription()

        // Skipping repeated equal values keeps an unchanged preference from re-sorting the list or
        // re-querying the repository.
        val sortingFlow = uiPreferencesRepository.observeProjectSorting().distinctUntilChanged()
        val filterFlow = uiPreferencesRepository.observeProjectFilter().distinctUntilChanged()
        val projectQueryScopeFlowable = uiPreferencesRepository.observeProjectAssigned().distinctUntilChanged()

        // A new filter or scope value replaces the in-flight project request, and the returned items are
        // paired with the filter that produced them.
        val projectList = Flowables.combineLatest(filterFlow, projectQueryScopeFlowable).switchMap { (filter, scope) ->
            projectsRepository.getProjects(
                    true,
                    filter.queryString,
                    scope.queryString
            ).map { r -> ProjectWithFilter(r.items, filter) }
        }

        // Combine project list with sorting
        val sorted = Flowable.combineLatest(
                projectList,
                sortingFlow,
                { projectResult: ProjectWithFilter, sorting: ProjectSorting ->
                    val comparator = ProjectSortFactory.comparatorFor(sorting)
                    Result(
                            projectResult.items.sortedWith(comparator),
                            projectResult.filter,
                            sorting
                    )
                }
        )

        // An error terminates the chain, and no more lists arrive until execute runs again.
        disposable = sorted
                .applyFlowableSchedulers(schedulerProvider)
                .subscribeBy(
                        onError = { failed(it) },
                        onNext = { success(it) }
                )
    }

    /**
     * Projects result, has list of projects, the supplied project filter and the sorting to apply to them
     */
    data class Result(
            val items: List<Project>,
            val filter: ProjectFilter,
            val sorting: ProjectSorting
    )

    /**
     * Carries the filter with its items, so Result can report which filter produced the list.
     */
    data class ProjectWithFilter(
            val items: List<Project>,
            val filter: ProjectFilter
    )
}
