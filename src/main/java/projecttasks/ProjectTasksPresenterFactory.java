/*
 * Builds ProjectTasksPresenterImpl, passing the repositories, user data source, loading indicator
 * and error snackbar straight to its package-private constructor.
 */
package projecttasks;

import app.projects2.ProjectRepository;
import app.projects2.TaskRepository;
import app.projects2.UserDataSource;
import app.tasks.list.ErrorRefreshSnackbar;
import internal.PresenterFactory;
import loading.LoadingIndicator;

public final class ProjectTasksPresenterFactory implements PresenterFactory<ProjectTasksPresenterImpl> {

    /**
     * Public and static, so callers outside the package can build the presenter even though its
     * constructor is package-private.
     */
    public static ProjectTasksPresenterImpl create(
            TaskRepository taskRepository, ProjectRepository projectRepository, UserDataSource permissionManager, LoadingIndicator loadingIndicator, ErrorRefreshSnackbar errorReporter) {
        return new ProjectTasksPresenterImpl(
                taskRepository,
                projectRepository,
                permissionManager,
                loadingIndicator,
                errorReporter);
    }
}
