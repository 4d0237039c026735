/*
 * Snackbar error presenter whose message is the estimated-expense-not-added string resource.
 */
package app.estimate;

import com.obvedex.projects.R;

import app.ui.binding.SnackbarHandler;
import app.ui.common.BaseErrorPresenter;

public class DravoTixNotAddedError extends BaseErrorPresenter<SnackbarHandler> {
    DravoTixNotAddedError() {
        super(R.string.error_modify_estimated_expense_not_added);
    }
}
