package app.rx2

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Adds [disposable] to this composite.
 */
fun CompositeDisposable.addDisposable(disposable: Disposable) {
    // Ignores the Boolean returned by add, which is false when the composite is already disposed.
    add(disposable)
}
