/*
 * Maps each task failure to a string resource and shows it. Deleting and invoicing failures go
 * through showError and reloading through showSnackbar, both inherited from the base presenter;
 * time-entry failures go straight to the snackbar handler. The constructor is package-private, so
 * TaskErrorPresenterFactory creates the instances.
 */
package app.tasks.errors;

import com.obvedex.projects.R;

import app.taskdetail.TaskDetailView;
import app.ui.common.BaseErrorPresenter;

public class TaskErrorPresenter extends BaseErrorPresenter<TaskDetailView> implements ErrorHandler {

    /**
     * Passes the fetching-time-entries resource to the base class, the same id that
     * showFetchingTimeEntriesError shows.
     */
    TaskErrorPresenter() {
        super(R.string.error_view_task_fetching_time_entries);
    }

    @Override
    public void showDeleteTaskError() {
        showError(R.string.error_view_task_deleting_task);
    }

    @Override
    public void showReloadTaskSnackbar() {
        showSnackbar(R.string.error_view_task_reload_task_snackbar);
    }

    @Override
    public void showInvoiceError() {
        showError(R.string.error_view_task_invoice);
    }

    @Override
    public void showTimeEntriesError(boolean marking) {
        // True gives the mark-all message; false gives the unmark-all message.
        int errorMessage = marking ?
                R.string.error_view_task_mark_all_time_entries_error :
                R.string.error_view_task_unmark_all_time_entries_error;
        getSnackbarHandler().showMessageRes(errorMessage);
    }

    @Override
    public void showFetchingTimeEntriesError() {
        getSnackbarHandler().showMessageRes(R.string.error_view_task_fetching_time_entries);
    }
}
