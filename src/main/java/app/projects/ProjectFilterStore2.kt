/*
 * Holds the project status filter, sort option and assignment scope in three BehaviorRelays, so
 * each observer gets the latest value at once and every later change. Setters push into a relay
 * only when their Completable is subscribed. Filter and scope start from ints saved in preferences
 * and are written back as enum ordinals whenever a value passes through an observed stream.
 * Sorting starts at CONTACT_A_Z and is never stored. Both store interfaces are served from the
 * same relays.
 */
package app.projects

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import app.filter.SortOption
import app.filter.ProjectStatus
import app.filter.QueryScope
import app.preferences.PreferencesStore

class ProjectFilterStore2(
        private val sharedPreferencesService: PreferencesStore
) : ProjectFilterStore, app.projects2.ProjectFilterStore {

    /**
     * These initialisers read preferences once, at construction. After that, the relays change
     * only through the setters.
     */
    private val projectFilterRelay: com.jakewharton.rxrelay2.BehaviorRelay<ProjectStatus> = com.jakewharton.rxrelay2.BehaviorRelay.createDefault(retrieveDefaultProjectFilter())
    private val projectSortingRelay: com.jakewharton.rxrelay2.BehaviorRelay<SortOption> = com.jakewharton.rxrelay2.BehaviorRelay.createDefault(SortOption.CONTACT_A_Z)
    private val projectAssignedRelay: com.jakewharton.rxrelay2.BehaviorRelay<QueryScope> = com.jakewharton.rxrelay2.BehaviorRelay.createDefault(retrieveDefaultProjectFilterAssigned())

    override fun setProjectFilter(projectFilter: ProjectStatus) = Completable.fromAction { projectFilterRelay.accept(projectFilter) }
    override fun setProjectSorting(projectSorting: SortOption) = Completable.fromAction { projectSortingRelay.accept(projectSorting) }
    override fun setProjectAssigned(projectAssigned: QueryScope) = Completable.fromAction { projectAssignedRelay.accept(projectAssigned) }
    /**
     * Saving happens per subscriber in doOnNext, so with two observers each value is written
     * twice. A value set while nobody observes is saved only once someone subscribes, because the
     * relay replays its latest value.
     */
    override fun observeProjectFilter(): Flowable<ProjectStatus> = projectFilterRelay
            .doOnNext { saveProjectFilter(it) }
            .toFlowable(BackpressureStrategy.LATEST)
    override fun observeProjectSorting(): Flowable<SortOption> = projectSortingRelay.toFlowable(BackpressureStrategy.LATEST)
    override fun observeProjectAssigned(): Flowable<QueryScope> = projectAssignedRelay
            .doOnNext { saveProjectAssigned(it) }
            .toFlowable(BackpressureStrategy.LATEST)

    // The screens' names for the same store.
    override fun getProjectFilter() = observeProjectFilter()
    override fun getProjectSorting() = observeProjectSorting()
    override fun getFilterAssigned() = observeProjectAssigned()
    override fun setFilterAssigned(isFilterAssigned: QueryScope) = setProjectAssigned(isFilterAssigned)

    private fun retrieveDefaultProjectFilter(): ProjectStatus {
        val filterIndex = sharedPreferencesService.getInt(
                SELECTED_PROJECT_FILTER_KEY,
                ProjectStatus.INPROGRESS.ordinal
        )
        // The stored int is used as an index into values(). Reordering the enum changes what saved
        // settings mean, and a stored value outside the range from 0 to values().size - 1 throws.
        // An absent key yields INPROGRESS.
        return ProjectStatus.values()[filterIndex]
    }

    private fun retrieveDefaultProjectFilterAssigned(): QueryScope {
        val assignedIndex = sharedPreferencesService.getInt(
                SELECTED_PROJECT_FILTER_ASSIGNED_KEY,
                QueryScope.ANY.ordinal
        )
        // The same ordinal rule applies here, and an absent key yields ANY.
        return QueryScope.values()[assignedIndex]
    }

    private fun saveProjectFilter(projectFilter: ProjectStatus) {
        sharedPreferencesService.putInt(
                SELECTED_PROJECT_FILTER_KEY,
                projectFilter.ordinal
        )
    }

    private fun saveProjectAssigned(projectAssigned: QueryScope) {
        sharedPreferencesService.putInt(
                SELECTED_PROJECT_FILTER_ASSIGNED_KEY,
                projectAssigned.ordinal
        )
    }

    companion object {
        private const val SELECTED_PROJECT_FILTER_KEY = "com.obvedex.projects.ui.managers.FilterSelectionManager.SELECTED_PROJECT_FILTER_KEY"
        private const val SELECTED_PROJECT_FILTER_ASSIGNED_KEY = "com.obvedex.projects.ui.managers.FilterSelectionManager.SELECTED_PROJECT_FILTER_ASSIGNED_KEY"
    }
}
