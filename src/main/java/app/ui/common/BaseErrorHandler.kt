/*
 * Turns server, network, generic and forbidden failures into an error-details display on the
 * referenced view, using toErrorArgs with the handler's image. Server and network failures also
 * show a retry snackbar when retry is set. Generic errors go through the server path, and
 * forbidden failures show no snackbar. Both resource ids must be nonzero when the handler is
 * built.
 */
package app.ui.common

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.errors2.ErrorDetailsView
import app.errors2.ErrorDetailsView.ErrorDisplayModel
import app.errors2.RetrofitErrorHandler
import app.ui.binding.SnackbarHandler.SnackbarAction
import app.ui.binding.SnackbarHandler.SnackbarMessage
import com.obvedex.projects.presentation.errorhandler.XeroException

abstract class BaseErrorHandler<T : ErrorDetailsView>(
        @DrawableRes private val imageResId: Int,
        @StringRes private val snackbarMessageResId: Int) : ViewReference<T>() {

    /**
     * Zero is the null resource id, so construction fails at once instead of later showing a blank
     * image or message.
     */
    init {
        if (imageResId == 0) {
            throw IllegalArgumentException("Invalid Image Resource")
        }
        if (snackbarMessageResId == 0) {
            throw IllegalArgumentException("Invalid String Resource")
        }
    }

    override fun onServerError(retry: Boolean, e: XeroException) {
        showError(RetrofitErrorHandler.ErrorType.Server.toErrorArgs(imageResId))
        if (retry) {
            showRetrySnackbar()
        }
    }

    private fun showRetrySnackbar() {
        val message = SnackbarMessage(snackbarMessageResId, 0, SnackbarAction.RETRY)
        showSnackbar(message)
    }

    override fun onNetworkError(retry: Boolean, e: XeroException) {
        showError(RetrofitErrorHandler.ErrorType.Network.toErrorArgs(imageResId))
        if (retry) {
            showRetrySnackbar()
        }
    }

    override fun onError(retry: Boolean, e: XeroException) {
        onServerError(retry, e)
    }

    override fun onForbidden(retry: Boolean, e: XeroException) {
        showError(RetrofitErrorHandler.ErrorType.Forbidden.toErrorArgs(imageResId))
    }

    /**
     * Because the view is nullable, nothing is shown while no view is attached.
     */
    protected open fun showError(args: ErrorDisplayModel) {
        view?.showErrorDetails(args)
    }

    protected fun showSnackbar(args: SnackbarMessage) {
        view?.showSnackbar(args)
    }
}
