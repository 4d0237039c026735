/*
 * The screen side of the projects tab: it shows the status filter, the query scope, loading and
 * refresh indicators, whether creating is allowed, the project list with its query, sort order and
 * scope, an empty state, a status and an added project, and it inherits pager and error-detail
 * callbacks.
 */
package app.projectlist

import app.errors2.ErrorDetailsView
import app.filter.ProjectStatus
import app.filter.QueryScope
import app.filter.SortOption
import app.ui2.PagerListener
import com.obvedex.projects.infrastructure.data.model.project.Project

interface ProjectsScreen : PagerListener, ErrorDetailsView {
    fun showFilter(filter: ProjectStatus)
    fun showFilterSelection(filter: QueryScope)
    fun setLoading(loading: Boolean)
    fun setRefreshing2(refreshing: Boolean)
    fun setCanCreate(canCreate: Boolean)
    /**
     * The query is passed so matching text can be highlighted in the rows.
     */
    fun showProjects(projectList: List<Project>?, query: String?,
                     sortOrder: SortOption?, filter: QueryScope?)

    fun showEmptyState()
    fun showStatus(status: Project.ProjectStatus)
    fun addProject(project: Project?)
}
