package app.errors2

import app.ui.binding.SnackbarHandler
import com.obvedex.projects.presentation.errorhandler.XeroException

/**
 * Parent interface that can handle an error
 */
interface ErrorPresenter<V : SnackbarHandler> {
    /**
     * Take a view ([SnackbarHandler]) as a parameter
     */
    fun attachView(errorView: V)

    /**
     * This is the range of operations that can be actioned when classifying an error
     */
    fun showServerError(fullScreen: Boolean, exception: XeroException)

    /**
     * Each method takes a fullScreen flag that callers default to false when showing the error
     * inline.
     */
    fun showNetworkError(fullScreen: Boolean, exception: XeroException)

    fun showUnknownError(fullScreen: Boolean, exception: XeroException)

    /**
     * Used only for code 403, and kept apart from server errors so access problems can be worded
     * differently.
     */
    fun showForbiddenError(fullScreen: Boolean, exception: XeroException)

    /**
     * Clear up any error state
     */
    fun clearError()
}
