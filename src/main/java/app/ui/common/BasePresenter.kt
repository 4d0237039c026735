/*
 * Keeps the view a screen attaches and two RxJava subscription bags, which both detachView and
 * onDestroy empty.
 */
package app.ui.common

import io.reactivex.disposables.CompositeDisposable

/**
 * Presenter base: holds the attached view and the subscriptions made for it.
 */
abstract class BasePresenter<V : Any> {

    /**
     * A lateinit field: reading it before attachView throws, and detachView does not reset it.
     */
    protected lateinit var view: V

    @JvmField
    protected val disposables = CompositeDisposable()

    /** A second bag that some presenters keep their long-running subscriptions in; cleared with the view. */
    @JvmField
    protected val subscriptions = CompositeDisposable()

    open fun attachView(view: V) {
        this.view = view
    }

    /** The view's subscriptions end with it. */
    open fun detachView() {
        // Uses clear() rather than dispose(), so the bags take new subscriptions after the next
        // attachView.
        disposables.clear()
        subscriptions.clear()
    }

    /** Cleared, not disposed: a fragment kept across its views attaches its presenter again. */
    open fun onDestroy() {
        disposables.clear()
        subscriptions.clear()
    }
}
