/*
 * Turns every classified request failure into one snackbar that carries the constructor's message,
 * sent to the view given by attachView. The fullScreen flag and the exception are never read, so
 * all four kinds of error look the same to the user.
 */
package app.ui.common

import androidx.annotation.StringRes
import app.errors2.ErrorPresenter
import app.ui.binding.SnackbarHandler
import app.ui.binding.SnackbarHandler.SnackbarAction
import app.ui.binding.SnackbarHandler.SnackbarMessage
import com.obvedex.projects.presentation.errorhandler.XeroException

/**
 * Error presenter that reports every failure as a snackbar on the attached view; server, network,
 * unknown and forbidden errors all show the message given to the constructor.
 */
abstract class BaseErrorPresenter<V : SnackbarHandler>(
        @StringRes private val errorMessageRes: Int
) : ErrorPresenter<V> {

    protected lateinit var snackbarHandler: V

    /**
     * The view is kept until another attachView replaces it; this class has no detach.
     */
    override fun attachView(errorView: V) {
        snackbarHandler = errorView
    }

    override fun showServerError(fullScreen: Boolean, exception: XeroException) = showError(errorMessageRes)

    override fun showNetworkError(fullScreen: Boolean, exception: XeroException) = showError(errorMessageRes)

    override fun showUnknownError(fullScreen: Boolean, exception: XeroException) = showError(errorMessageRes)

    override fun showForbiddenError(fullScreen: Boolean, exception: XeroException) = showError(errorMessageRes)

    /**
     * Nothing to remove, because the snackbars shown here are not tracked.
     */
    override fun clearError() {
    }

    protected fun showSnackbar(@StringRes messageRes: Int) {
        // Errors reported before attachView are dropped here instead of reading the uninitialised
        // lateinit field, which would throw.
        if (::snackbarHandler.isInitialized) {
            snackbarHandler.showSnackbar(SnackbarMessage(messageRes, 0, SnackbarAction.NONE))
        }
    }

    protected fun showError(@StringRes messageRes: Int) = showSnackbar(messageRes)
}
