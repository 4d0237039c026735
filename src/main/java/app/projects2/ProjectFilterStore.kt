package app.projects2

import io.reactivex.Completable
import io.reactivex.Flowable
import app.filter.ProjectStatus
import app.filter.QueryScope
import app.filter.SortOption

/**
 * Each project list setting is a setter returning Completable paired with a getter streaming Flowable.
 */
interface ProjectFilterStore {

    fun getFilterAssigned(): Flowable<QueryScope>
    fun setProjectSorting(projectSorting: SortOption): Completable
    fun setFilterAssigned(isFilterAssigned: QueryScope): Completable
    fun getProjectSorting(): Flowable<SortOption>
    fun setProjectFilter(projectFilter: ProjectStatus): Completable
    fun getProjectFilter(): Flowable<ProjectStatus>
}
