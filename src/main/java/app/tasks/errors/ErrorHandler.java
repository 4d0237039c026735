/*
 * Error presenter for the task detail view, with one method per failure; the flag picks the mark
 * or unmark wording.
 */
package app.tasks.errors;

import app.errors2.ErrorPresenter;
import app.taskdetail.TaskDetailView;

public interface ErrorHandler extends ErrorPresenter<TaskDetailView> {
    void showDeleteTaskError();
    void showReloadTaskSnackbar();
    void showInvoiceError();
    void showTimeEntriesError(boolean marking);
    void showFetchingTimeEntriesError();

}
