package app.projectlist

import androidx.databinding.Bindable
import app.filter.ProjectStatus as ProjectFilter
import app.filter.SortOption as ProjectSorting
import app.projectitem.ProjectListItem
import app.ui.common.ObservableViewModel
import app.ui.support.ObservableBindingProperty

class ProjectListViewModel(private val useCase: GetProjectListUseCase) : ObservableViewModel() {

    /**
     * Bindable properties
     */
    @get:Bindable
    internal var state: ProjectListState by ObservableBindingProperty(ProjectListState.STATE_LOADING)
        private set

    @get:Bindable
    internal var canCreateProject: Boolean by ObservableBindingProperty(false)
        private set

    @get:Bindable
    internal var filter: ProjectFilter by ObservableBindingProperty(ProjectFilter.INPROGRESS)
    @get:Bindable
    internal var sorting: ProjectSorting by ObservableBindingProperty(ProjectSorting.CONTACT_A_Z)

    @get:Bindable
    internal var projectList: List<ProjectListItem> by ObservableBindingProperty(emptyList())
        private set

    init {
        // Loading begins as soon as the view model is created.
        loadProjects()
    }

    /**
     * The use case subscription is disposed here, so it does not outlive the view model.
     */
    override fun onCleared() {
        useCase.disposeSubscription()
    }

    /**
     * Load the list of projects
     */
    private fun loadProjects() {
        state = ProjectListState.STATE_LOADING

        // Redundant with execute, which disposes the previous subscription itself.
        useCase.disposeSubscription()
        useCase.execute(
                success = { onLoaded(it) },
                failed = { onLoadError(it) }
        )
    }

    private fun onLoaded(result: GetProjectListUseCase.Result) {
        filter = result.filter
        sorting = result.sorting
        // Each row receives the sorting name, so the sorting must be assigned before this line.
        projectList = result.items.map { ProjectListItem(it, sorting.name, false) }
        state = ProjectListState.STATE_IDLE
    }

    /**
     * Leaves the previous list visible and sets the error state in place of the loading state.
     */
    private fun onLoadError(e: Throwable) {
        state = ProjectListState.STATE_ERROR
    }

}
