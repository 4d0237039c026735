package app.projects

import an.a_2
import an.b_2
import an.g_2
import app.filter.ProjectSorting
import app.filter.ProjectStatus
import app.filter.QueryScope
import app.preferences.PreferencesStore

class ProjectFilterStore2(
        private val sharedPreferencesService: PreferencesStore
) : ProjectFilterStore {

    /**
     * Seeded from the stored choice, so the first subscriber gets the last saved filter. With
     * nothing stored, it defaults to in progress.
     */
    private val projectFilterRelay: va.b_2<ProjectStatus> = va.b_2.i0(retrieveDefaultProjectFilter())
    /**
     * Sorting is not persisted and always starts at contact A to Z.
     */
    private val projectSortingRelay: va.b_2<ProjectSorting> = va.b_2.i0(ProjectSorting.CONTACT_A_Z)
    private val projectAssignedRelay: va.b_2<QueryScope> = va.b_2.i0(retrieveDefaultProjectFilterAssigned())

    override fun setProjectFilter(projectFilter: ProjectStatus) = b_2.q { projectFilterRelay.accept(projectFilter) }
    override fun setProjectSorting(projectSorting: ProjectSorting) = b_2.q { projectSortingRelay.accept(projectSorting) }
    override fun setProjectAssigned(projectAssigned: QueryScope) = b_2.q { projectAssignedRelay.accept(projectAssigned) }
    /**
     * The value is saved each time it is emitted to a subscriber, so nothing is written while no
     * one observes. With the latest strategy, only the newest value is kept under backpressure.
     */
    override fun observeProjectFilter(): g_2<ProjectStatus> = projectFilterRelay
            .t { saveProjectFilter(it) }
            .d0(a_2.LATEST)
    override fun observeProjectSorting(): g_2<ProjectSorting> = projectSortingRelay.d0(a_2.LATEST)
    override fun observeProjectAssigned(): g_2<QueryScope> = projectAssignedRelay
            .t { saveProjectAssigned(it) }
            .d0(a_2.LATEST)

    private fun retrieveDefaultProjectFilter(): ProjectStatus {
        val filterIndex = sharedPreferencesService.getInt(
                SELECTED_PROJECT_FILTER_KEY,
                ProjectStatus.INPROGRESS.ordinal
        )
        // The value is stored as an enum ordinal, so reordering or removing constants changes
        // which filter is restored. An out-of-range index throws.
        return ProjectStatus.values()[filterIndex]
    }

    private fun retrieveDefaultProjectFilterAssigned(): QueryScope {
        val assignedIndex = sharedPreferencesService.getInt(
                SELECTED_PROJECT_FILTER_ASSIGNED_KEY,
                QueryScope.ANY.ordinal
        )
        // Uses the same ordinal storage as the project filter, with the same risk if constants are
        // reordered.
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
        /**
         * Both keys are kept exactly as they are so values saved earlier can still be read.
         */
        private const val SELECTED_PROJECT_FILTER_KEY = "com.obvedex.projects.ui.managers.FilterSelectionManager.SELECTED_PROJECT_FILTER_KEY"
        private const val SELECTED_PROJECT_FILTER_ASSIGNED_KEY = "com.obvedex.projects.ui.managers.FilterSelectionManager.SELECTED_PROJECT_FILTER_ASSIGNED_KEY"
    }
}
