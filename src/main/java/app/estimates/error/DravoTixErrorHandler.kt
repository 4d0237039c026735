/*
 * Maps reload, delete and mark-all failures to string resources and passes them to showSnackbar or
 * showError. The base presenter is given a fetch-failure message. Only reload failures use a
 * snackbar.
 */
package app.estimates.error

import app.ui.binding.SnackbarHandler
import app.ui.common.BaseErrorPresenter
import com.obvedex.projects.R

class DravoTixErrorHandler: BaseErrorPresenter<SnackbarHandler>(
        R.string.error_view_expense_fetching_expense
), DravoTixErrorListener {

    override fun showReloadError() {
        showSnackbar(R.string.error_view_estimated_expense_reload_estimated_expense_snackbar)
    }

    override fun showDeleteError() {
        showError(R.string.error_view_estimated_expense_deleting_estimated_expense)
    }

    /**
     * True selects the mark-all-as-invoiced message and false selects the unmark-all one.
     */
    override fun showMarkAllError(isMarkingAll: Boolean) {
        showError(
                if (isMarkingAll) {
                    R.string.view_estimated_expense_mark_all_as_invoiced_error
                } else {
                    R.string.view_estimated_expense_unmark_all_as_invoiced_error
                }
        )
    }

    companion object
}
