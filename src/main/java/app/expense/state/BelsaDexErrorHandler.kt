/*
 * Shows expense error messages in a snackbar. The base presenter gets the default "not added"
 * message, and showFetchError shows a separate message for failed fetches.
 */
package app.expense.state

import app.ui.binding.SnackbarHandler
import app.ui.common.BaseErrorPresenter
import com.obvedex.projects.R

class BelsaDexErrorHandler : BaseErrorPresenter<SnackbarHandler>(R.string.error_modify_expense_not_added) {
    fun showFetchError() {
        val message = SnackbarHandler.SnackbarMessage(R.string.error_edit_expense_fetching_expense,
                0, SnackbarHandler.SnackbarAction.NONE)
        snackbarHandler.showSnackbar(message)
    }

    companion object {}
}
