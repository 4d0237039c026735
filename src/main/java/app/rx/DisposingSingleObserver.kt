/*
 * Single observer that disposes itself once it gets a success or an error.
 */
package app.rx

import io.reactivex.observers.DisposableSingleObserver

abstract class DisposingSingleObserver<T> : DisposableSingleObserver<T>() {

    public override fun onSuccess(item: T & Any) {
        dispose()
    }

    override fun onError(t: Throwable) {
        dispose()
    }
}
