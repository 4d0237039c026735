package app.projectlist

import app.errors2.ErrorDetailsView
import app.filter.ProjectFilter
import app.filter.ProjectSorting
import app.filter.QueryScope
import app.ui2.PagerListener
import com.obvedex.projects.infrastructure.data.model.project.Project

/**
 * Screen contract that also receives pager events and error details.
 */
interface ProjectsScreen : PagerListener, ErrorDetailsView {
    fun showFilterSelection(filter: ProjectFilter)
    fun showQueryScope(scope: QueryScope)
    fun setLoading(loading: Boolean)
    fun setRefreshing2(refreshing: Boolean)
    fun setCanCreate(canCreate: Boolean)
    /**
     * The currency is passed separately because it is not taken from the list items.
     */
    fun showProjects(items: List<Project>, currency: String,
                     sorting: ProjectSorting, projectFilter: QueryScope)

    /**
     * Shown in place of the list when there are no projects.
     */
    fun showEmptyState()
    fun showStatus(status: Project.ProjectStatus)
    fun addProject(project: Project)
}
