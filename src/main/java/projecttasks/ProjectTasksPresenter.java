/*
 * Presenter for a project's task list that handles task selection, refreshes tasks and loads the
 * project.
 */
package projecttasks;

import app.ui.common.BasePresenter3;
import app.ui.common.TaskSelectionListener;

public interface ProjectTasksPresenter extends BasePresenter3<ProjectTasksView>, TaskSelectionListener {
    void refreshTasks(boolean showTaskAddedMessage);

    void loadProject();
}
