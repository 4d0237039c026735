/*
 * Error handler for failed task-list refreshes, using the task error drawable and the
 * refresh-failure snackbar text.
 */
package app.tasks.list;

import app.ui.common.BaseErrorHandler;

import com.obvedex.projects.R;

public class ErrorRefreshSnackbar extends BaseErrorHandler {

    public ErrorRefreshSnackbar() {
        super(R.drawable.error_task ,R.string.error_refresh_task_list_snackbar);
    }
}
