package app.projects2

import an.b_2
import an.g_2
import app.filter.ProjectStatus
import app.filter.QueryScope
import app.filter.SortOption

/**
 * Each project list setting is a setter returning b_2 paired with a getter streaming g_2.
 */
interface ProjectFilterStore {

    fun getFilterAssigned(): g_2<QueryScope>
    fun setProjectSorting(projectSorting: SortOption): b_2
    fun setFilterAssigned(isFilterAssigned: QueryScope): b_2
    fun getProjectSorting(): g_2<SortOption>
    fun setProjectFilter(projectFilter: ProjectStatus): b_2
    fun getProjectFilter(): g_2<ProjectStatus>
}
