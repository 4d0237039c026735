/*
 * Implements the app's ErrorPresenter contract for a SnackbarHandler: attach and attachView store
 * the view, withMessage and its aliases set messageRes, and show posts it. Every error callback
 * ignores fullScreen and the exception and calls show, so the message depends only on what was
 * chosen before the failure.
 */
package errors

import androidx.annotation.StringRes
import app.ui.binding.SnackbarHandler
import app.ui.binding.SnackbarHandler.SnackbarAction
import app.ui.binding.SnackbarHandler.SnackbarMessage
import com.obvedex.projects.R
import com.obvedex.projects.presentation.errorhandler.XeroException
import javax.inject.Inject

/**
 * Error presenter of the time entry screens and of project details: every failure shows as a snackbar
 * on the attached view, with the message chosen last through [withMessage] (the save error until then).
 */
class ErrorPresenter @Inject constructor() : app.errors2.ErrorPresenter<SnackbarHandler> {

    private var view: SnackbarHandler? = null

    @StringRes
    private var messageRes: Int = R.string.error_save_time_entry_snackbar

    fun attach(view: SnackbarHandler) {
        this.view = view
    }

    override fun attachView(errorView: SnackbarHandler) = attach(errorView)

    fun detach() {
        view = null
    }

    /** Chooses the message the next error shows, and returns this presenter to show it. */
    fun withMessage(@StringRes messageRes: Int): ErrorPresenter {
        this.messageRes = messageRes
        return this
    }

    /**
     * setErrorMessage and snackbarFor do the same as withMessage.
     */
    fun setErrorMessage(@StringRes messageRes: Int): ErrorPresenter = withMessage(messageRes)

    fun snackbarFor(@StringRes messageRes: Int): ErrorPresenter = withMessage(messageRes)

    /** Shows the chosen message. */
    fun show() {
        // Sent with 0 and SnackbarAction.NONE; with no attached view nothing is shown.
        view?.showSnackbar(SnackbarMessage(messageRes, 0, SnackbarAction.NONE))
    }

    /** Marking (or unmarking) a time entry as invoiced failed. */
    fun showMarkInvoicedError(invoiced: Boolean) {
        // This leaves the invoiced message chosen, so a later server or network error also shows
        // it until withMessage is called again.
        withMessage(if (invoiced) R.string.error_mark_time_entry_invoiced else R.string.error_unmark_time_entry_invoiced).show()
    }

    override fun showServerError(fullScreen: Boolean, exception: XeroException) = show()

    override fun showNetworkError(fullScreen: Boolean, exception: XeroException) = show()

    override fun showUnknownError(fullScreen: Boolean, exception: XeroException) = show()

    override fun showForbiddenError(fullScreen: Boolean, exception: XeroException) = show()

    override fun clearError() {
    }
}
