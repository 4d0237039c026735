/*
 * Lifecycle contract: attach the view, detach it, then destroy with the screen.
 */
package app.ui.common

/**
 * A presenter that a screen attaches to and destroys with itself.
 */
interface BasePresenter2<V : Any> {
    fun attachView(view: V)

    fun detachView()

    fun onDestroy()
}
