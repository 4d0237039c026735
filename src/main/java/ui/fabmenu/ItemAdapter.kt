/*
 * Tracks whether progress is showing and whether a load has ever finished, and renders that state
 * onto up to three bound views and an optional listener. Every state change and every bind ends in
 * render, so the views show the latest state whichever comes first. Only hideProgress marks the
 * first load as done, and only reset returns to first-load mode.
 */
package ui.fabmenu

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import javax.inject.Inject

/**
 * Progress manager shared by a screen and its presenter: the presenter shows and hides progress,
 * the screen binds the views that display it. Before the first load finishes, progress shows in
 * the progress view; later loads show the swipe-refresh indicator. Calls made while no views are
 * bound only change the state, which the views pick up when bound.
 *
 * Callers use several names for the same calls; each alias below forwards to one of the
 * primary members ([showProgress], [hideProgress], [bindLoadingViews], [detach]).
 */
class ItemAdapter @Inject constructor() {

    private var refreshView: View? = null
    private var progressView: View? = null
    private var contentView: View? = null
    /**
     * Set by hideProgress and cleared only by reset; it decides between showing the progress view
     * and the refresh spinner.
     */
    private var loadedOnce = false
    private var listener: Listener? = null

    /** Told when the progress shows and hides. */
    interface Listener {
        fun onSwitchedOn()
        fun onSwitchedOff()
    }

    var isProgressShowing: Boolean = false
        private set

    fun showProgress() {
        isProgressShowing = true
        render()
        // The listener is told only after the views have been updated.
        listener?.onSwitchedOn()
    }

    fun hideProgress() {
        isProgressShowing = false
        loadedOnce = true
        render()
        listener?.onSwitchedOff()
    }

    /**
     * Binds the views: the swipe-refresh layout, the progress view shown during the first load and
     * the content hidden during it. Any of them may be null.
     */
    fun bindLoadingViews(refresh: View?, progress: View?, content: View?) {
        refreshView = refresh
        progressView = progress
        contentView = content
        render()
    }

    /** Binds [progress] as the progress view and tells [listener] when the progress shows and hides. */
    fun showDialog(progress: View?, listener: Listener?) {
        // The listener stays until detach or reset.
        this.listener = listener
        bindLoadingViews(null, progress, null)
    }

    /** Binds the progress view shown during the first load and the content hidden during it. */
    fun showPicker(progress: View?, content: View?, refresh: View?) = bindLoadingViews(refresh, progress, content)

    /** Unbinds the views and the listener; the progress state is kept. */
    fun detach() {
        refreshView = null
        progressView = null
        contentView = null
        listener = null
    }

    /** Forgets the progress state, shows it on the views (no progress, the content shown) and unbinds them. */
    fun reset() {
        isProgressShowing = false
        loadedOnce = false
        // Renders the cleared state before unbinding, so the views are left showing content with
        // no progress.
        render()
        detach()
    }

    private fun render() {
        // Example: on the first showProgress, showing is true and loadedOnce is false, so
        // firstLoad is true; the progress view shows, the content turns invisible and the refresh
        // spinner stays off. After hideProgress, a second showProgress gives firstLoad false: the
        // refresh spinner runs, the progress view is gone and the content is visible.
        val firstLoad = isProgressShowing && !loadedOnce
        (refreshView as? SwipeRefreshLayout)?.isRefreshing = isProgressShowing && !firstLoad
        progressView?.visibility = if (firstLoad) View.VISIBLE else View.GONE
        // When one view is bound as both the refresh layout and the content, it is never hidden,
        // which keeps its refresh spinner on screen.
        if (contentView !== refreshView) {
            contentView?.visibility = if (firstLoad) View.INVISIBLE else View.VISIBLE
        }
    }

    fun isShowing(): Boolean = isProgressShowing
    fun show() = showProgress()
    fun start() = showProgress()
    fun startProgress() = showProgress()
    fun showLoading() = showProgress()
    fun hide() = hideProgress()
    fun stop() = hideProgress()
    fun dismiss() = hideProgress()
    fun hideLoading() = hideProgress()
    fun applyTo(refresh: View?, progress: View?, content: View?) = bindLoadingViews(refresh, progress, content)
    fun bind(refresh: View?, progress: View?, content: View?) = bindLoadingViews(refresh, progress, content)
    fun attach(refresh: View?, progress: View?, content: View?) = bindLoadingViews(refresh, progress, content)
    fun release() = detach()
    fun destroy() = reset()
    fun clear() = reset()
    fun dispose() = reset()
    fun cancel() = reset()
}
