package app.projectlist

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.filter.ProjectStatus
import app.filter.QueryScope
import app.filter.SortOption
import app.projects.list.ProjectListAdapter.ProjectListListener
import app.ui.common.BasePresenter3
import com.obvedex.projects.infrastructure.data.model.project.Project

/**
 * Presenter of the projects tab; row clicks arrive through the adapter listener this view extends.
 */
interface ProjectListView : BasePresenter3<ProjectsScreen>, ProjectListListener,
    SwipeRefreshLayout.OnRefreshListener {
    fun onFilterChanged(projectFilter: ProjectStatus)
    fun onAssignedFilterChanged(filterAssigned: QueryScope)
    fun onSearchChanged(query: String)
    fun onSortingSelected(newSorting: SortOption)
    fun onResume(forceRefresh: Boolean)
    fun onProjectDeleted()
    /**
     * Opens the add-project screen with the given project status.
     */
    fun onStatusSelected(status: Project.ProjectStatus)
    fun onDestroy()
}
