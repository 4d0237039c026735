/*
 * Declares paired setters and observers for the project list's status filter, assigned scope and
 * sort order, and each setter returns a Completable.
 */
package app.projects

import io.reactivex.Completable
import io.reactivex.Flowable
import app.filter.ProjectStatus
import app.filter.QueryScope
import app.filter.SortOption

interface ProjectFilterStore {

    fun setProjectFilter(projectFilter: ProjectStatus): Completable

    fun observeProjectFilter(): Flowable<ProjectStatus>

    fun setProjectAssigned(projectAssigned: QueryScope): Completable

    fun observeProjectAssigned(): Flowable<QueryScope>

    fun setProjectSorting(projectSorting: SortOption): Completable

    fun observeProjectSorting(): Flowable<SortOption>
}
