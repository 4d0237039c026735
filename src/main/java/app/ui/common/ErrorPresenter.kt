/*
 * Reports every request failure as one snackbar with the default message. The held view is
 * nullable, so detachView stops delivery, and errors that arrive while detached vanish without
 * throwing.
 */
package app.ui.common

import androidx.annotation.StringRes
import app.ui.binding.SnackbarHandler
import app.ui.binding.SnackbarHandler.SnackbarAction
import app.ui.binding.SnackbarHandler.SnackbarMessage
import com.obvedex.projects.presentation.errorhandler.XeroException

/**
 * Base of the error presenters of a form: request failures show [defaultMessageRes] in a
 * snackbar on the attached view.
 */
abstract class ErrorPresenter<V : SnackbarHandler>(@StringRes private val defaultMessageRes: Int) :
    app.errors2.ErrorPresenter<V> {

    /**
     * Null until attachView is called, and null again after detachView.
     */
    protected var view: V? = null

    override fun attachView(errorView: V) {
        view = errorView
    }

    fun detachView() {
        view = null
    }

    /** Shows [messageRes] in a snackbar; nothing while no view is attached. */
    fun showError(@StringRes messageRes: Int) {
        view?.showSnackbar(SnackbarMessage(messageRes, 0, SnackbarAction.NONE))
    }

    /**
     * All four kinds share the default message, and fullScreen and the exception are not read. For
     * example, a network error while a view is attached sends SnackbarMessage(defaultMessageRes,
     * 0, NONE).
     */
    override fun showServerError(fullScreen: Boolean, exception: XeroException) = showError(defaultMessageRes)

    override fun showNetworkError(fullScreen: Boolean, exception: XeroException) = showError(defaultMessageRes)

    override fun showUnknownError(fullScreen: Boolean, exception: XeroException) = showError(defaultMessageRes)

    override fun showForbiddenError(fullScreen: Boolean, exception: XeroException) = showError(defaultMessageRes)

    override fun clearError() {
    }
}
