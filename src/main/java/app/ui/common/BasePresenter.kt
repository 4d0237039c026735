package app.ui.common

import io.reactivex.disposables.CompositeDisposable

/**
 * Presenter base: holds the attached view and the subscriptions made for it.
 */
abstract class BasePresenter<V : Any> {

    protected lateinit var view: V

    @JvmField
    protected val disposables = CompositeDisposable()

    open fun attachView(view: V) {
        this.view = view
    }

    /** The view's subscriptions end with it. */
    open fun detachView() {
        disposables.clear()
    }

    open fun onDestroy() {
        disposables.dispose()
    }
}
