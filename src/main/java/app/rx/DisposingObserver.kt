/*
 * Observer that disposes itself once the stream completes or fails.
 */
package app.rx

import io.reactivex.observers.DisposableObserver

abstract class DisposingObserver<T> : DisposableObserver<T>() {
    override fun onComplete() {
        dispose()
    }

    override fun onError(t: Throwable) {
        dispose()
    }
}
