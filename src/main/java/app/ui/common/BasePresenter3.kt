/*
 * Presenter contract for a SwipeRefreshLayout screen; the presenter itself receives onRefresh when
 * the user pulls down.
 */
package app.ui.common

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * The presenter of a refreshable list screen: pulling the list down refreshes it.
 */
interface BasePresenter3<V : Any> : SwipeRefreshLayout.OnRefreshListener {
    fun attachView(view: V)

    fun detachView()
}
