package app.tasks.list;

import app.errors2.ErrorDetailsView;
import app.ui2.PagerListener;

import com.obvedex.projects.infrastructure.data.model.tasks.Task;

import overview.TaskOverview;

import java.util.List;
import java.util.Map;

/**
 * View contract driven by the task list presenter.
 */
public interface TaskListView extends PagerListener, ErrorDetailsView {

    /**
     * Read by the presenter when the view attaches, so it must already be set by then.
     */
    String getProjectId();

    /**
     * Updates the top level header, showing the hour and amount totals for the top level project
     */
    void setProjectFinancialsEnabled(boolean enabled);

    /**
     * Updates the bottom level task footers, showing individual task hour and amount totals.
     */
    void setTaskFinancialsEnabled(boolean enabled);

    /**
     * Updates the list with the totals for the entire project
     */
    void showTotals(TaskOverview response);

    /**
     * Updates the list with the child tasks for an entire project
     *
     * @param taskToInvoiceMapping A map of ids to invoice numbers. Can be an empty map.
     */
    void showTasks(List<Task> tasks, Map<String, String> taskToInvoiceMapping);

    /**
     * Shows the empty state of the task list
     */
    void showEmptyState();

    /**
     * Navigates to the detail screen for the given task.
     */
    void openTask(Task task);
}
