/*
 * Routes each classified error to an abstract handler: server errors to showServiceError, unknown
 * errors to showGeneralError and forbidden errors to showPermissionRevoked, with fullScreen passed
 * on as showRetry. Subclasses show the snackbar through snackbarHandler, which exists only after
 * attachView.
 */
package app.ui.common

import app.errors2.ErrorPresenter
import app.ui.binding.SnackbarHandler
import com.obvedex.projects.presentation.errorhandler.XeroException

/**
 * Error presenter that shows every error as a snackbar on the attached view; subclasses choose
 * the message for each kind of error.
 */
abstract class SnackbarErrorHandler<V : SnackbarHandler> : ErrorPresenter<V> {

    /**
     * A lateinit field: a subclass handler that reads it before attachView throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var snackbarHandler: V

    override fun attachView(errorView: V) {
        snackbarHandler = errorView
    }

    abstract fun showGeneralError(showRetry: Boolean, exception: XeroException)

    abstract fun showServiceError(showRetry: Boolean, exception: XeroException)

    abstract fun showPermissionRevoked(showRetry: Boolean, exception: XeroException)

    /**
     * For example, showServerError(true, e) calls showServiceError(true, e), so the subclass sees
     * a retry request.
     */
    override fun showServerError(fullScreen: Boolean, exception: XeroException) = showServiceError(fullScreen, exception)

    override fun showUnknownError(fullScreen: Boolean, exception: XeroException) = showGeneralError(fullScreen, exception)

    override fun showForbiddenError(fullScreen: Boolean, exception: XeroException) = showPermissionRevoked(fullScreen, exception)

    /** A snackbar goes away by itself, so there is nothing to clear. */
    override fun clearError() {
    }
}
