/*
 * Error handler for the expense list that gives its base handler an expense error image and
 * refresh-failure snackbar text.
 */
package app.expense2;

import com.obvedex.projects.R;

import app.ui.common.BaseErrorHandler;

public class ExpensesErrorState extends BaseErrorHandler {

    public ExpensesErrorState() {
        super(R.drawable.error_expenses, R.string.error_refresh_expenses_list_snackbar);
    }
}
