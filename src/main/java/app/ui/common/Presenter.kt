/*
 * Contract of a presenter that owns state of type S, with separate calls for view detach, view
 * destruction and full destroy.
 */
package app.ui.common

/**
 * A presenter that a screen attaches to together with the state it starts from; the screen reads
 * the state back (for instance to save it) and tells the presenter when its view goes.
 */
interface Presenter<V : Any, S : Any> {
    val state: S

    /** A null state (nothing saved) keeps the state the presenter already holds. */
    fun attachView(view: V, state: S?)

    fun detachView()

    fun onViewDestroyed()

    fun onDestroy()
}
