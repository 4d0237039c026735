/*
 * Holds an optional view and forwards each classified error to the abstract handler of the same
 * kind, passing fullScreen as the retry flag. attach and bind are aliases of attachView; detach
 * and unbind are aliases of detachView.
 */
package app.ui.common

import app.errors2.ErrorPresenter
import app.ui.binding.SnackbarHandler
import com.obvedex.projects.presentation.errorhandler.XeroException

/**
 * An error presenter that holds the view it reports to while that view is attached, and passes
 * each classified error on with the caller's retry flag.
 */
abstract class ViewReference<V : SnackbarHandler> : ErrorPresenter<V> {

    /**
     * Subclasses and callers can read it, but only the attach and detach calls set it; it is null
     * while detached.
     */
    var view: V? = null
        private set

    override fun attachView(errorView: V) {
        view = errorView
    }

    fun attach(errorView: V) = attachView(errorView)

    fun bind(errorView: V) = attachView(errorView)

    fun detachView() {
        view = null
    }

    fun detach() = detachView()

    fun unbind() = detachView()

    override fun clearError() {
    }

    abstract fun onServerError(retry: Boolean, e: XeroException)

    abstract fun onNetworkError(retry: Boolean, e: XeroException)

    abstract fun onError(retry: Boolean, e: XeroException)

    abstract fun onForbidden(retry: Boolean, e: XeroException)

    /**
     * For example, showServerError(false, e) becomes onServerError(false, e), and the subclass
     * decides what a retry flag of false means.
     */
    override fun showServerError(fullScreen: Boolean, exception: XeroException) = onServerError(fullScreen, exception)

    override fun showNetworkError(fullScreen: Boolean, exception: XeroException) = onNetworkError(fullScreen, exception)

    override fun showUnknownError(fullScreen: Boolean, exception: XeroException) = onError(fullScreen, exception)

    override fun showForbiddenError(fullScreen: Boolean, exception: XeroException) = onForbidden(fullScreen, exception)
}
