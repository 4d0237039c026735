/*
 * Combines BasePresenter's view and subscription handling with Presenter's state; destroying the
 * view only detaches it.
 */
package app.ui.common

/**
 * [BasePresenter] that also holds the screen's state: set when the view attaches, replaced by the
 * presenter as the state changes.
 */
abstract class StatefulBasePresenter<V : Any, S : Any> : BasePresenter<V>(), Presenter<V, S> {

    /**
     * A lateinit field: reading it before an attach that supplies a non-null state throws.
     */
    override lateinit var state: S

    override fun attachView(view: V, state: S?) {
        attachView(view)
        if (state != null) this.state = state
    }

    override fun onViewDestroyed() {
        detachView()
    }
}
