package projecttasks;

import com.obvedex.projects.infrastructure.data.model.project.Project;
import com.obvedex.projects.infrastructure.data.model.tasks.Task;

import java.util.List;

import app.errors2.ErrorDetailsView;
import app.ui2.PagerListener;

/**
 * View for a project's tasks, also listening to the pager and showing error details.
 */
public interface ProjectTasksView extends PagerListener, ErrorDetailsView {
    void showTasks(List<Task> tasks);

    /**
     * Enables or disables task editing according to the user's permissions.
     */
    void setTaskModifiable(boolean modifiable);

    void showProject(Project project);

    /**
     * Shows the empty state for tasks
     */
    void showEmptyState();

    /**
     * @return current project id
     */
    String getProjectId();

    /**
     * App specific navigation to the task item
     */
    void openTask(Task task);
}
