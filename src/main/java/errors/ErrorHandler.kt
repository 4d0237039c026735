/*
 * Holds at most one SnackbarHandler between attach and detach, and attaching again replaces the
 * earlier view. Each show method picks a fixed string resource for one failed expense action and
 * passes it to the private show.
 */
package errors

import androidx.annotation.StringRes
import app.ui.binding.SnackbarHandler
import app.ui.binding.SnackbarHandler.SnackbarAction
import app.ui.binding.SnackbarHandler.SnackbarMessage
import com.obvedex.projects.R

/**
 * Errors of the expense view: each failed action shows its message as a snackbar on the attached
 * view; nothing shows while no view is attached.
 */
class ErrorHandler {

    private var view: SnackbarHandler? = null

    fun attach(view: SnackbarHandler) {
        this.view = view
    }

    fun detach() {
        view = null
    }

    fun showLoadError() = show(R.string.error_view_expense_fetching_expense)

    fun showRefreshError() = show(R.string.error_view_expense_refreshing_expense)

    fun showDeleteError() = show(R.string.error_view_expense_deleting_expense)

    fun showUntrackError() = show(R.string.error_view_expense_untracking_expense)

    fun showSaveError() = show(R.string.error_view_expense_tracking_expense)

    fun showMarkInvoicedError(markAsInvoiced: Boolean) = show(
        if (markAsInvoiced) R.string.error_view_expense_mark_as_invoiced else R.string.error_view_expense_unmark_as_invoiced
    )

    private fun show(@StringRes messageRes: Int) {
        // Every message is sent with 0 and SnackbarAction.NONE; while no view is attached the call
        // does nothing and the message is lost.
        view?.showSnackbar(SnackbarMessage(messageRes, 0, SnackbarAction.NONE))
    }
}
