package app.tasks.list;

import app.tasklist.TaskListAdapter;
import app.ui.common.BasePresenter3;

/**
 * Presenter for the task list; it also receives task taps from the list adapter.
 */
public interface TaskListPresenter extends BasePresenter3<TaskListView>, TaskListAdapter.OnTaskClickListener {

    /**
     * Loads the tasks, and also refreshes the project when loadProject is true
     */
    void refresh(boolean loadProject);

    /**
     * Reloads the project the tasks belong to.
     */
    void loadProject();
}
