package app.projectlist

import app.filter.ProjectFilter
import app.filter.ProjectSorting
import app.filter.QueryScope
import app.projects.list.ProjectListAdapter
import app.ui.common.BasePresenter3
import com.obvedex.projects.infrastructure.data.model.project.Project

/**
 * Row clicks arrive through the adapter listener this view extends.
 */
interface ProjectListView : BasePresenter3<ProjectsScreen>, ProjectListAdapter.ProjectRowClickListener {
    fun showFilter(filterSelection: ProjectFilter)
    fun showQueryScope(scope: QueryScope)
    fun showMessage(message: String)
    fun setRefreshing(refreshing: Boolean)
    fun showSorting(sorting: ProjectSorting)
    fun showCreateProject()
    /**
     * Opens details for the given project status.
     */
    fun showProjectDetails(status: Project.ProjectStatus)
}
