package app.rx

import io.reactivex.observers.DisposableCompletableObserver

/**
 * Completable observer that disposes itself if signals an terminal event
 */
abstract class DisposingCompletableObserver : DisposableCompletableObserver() {
    /**
     * Disposing on either terminal event lets the owner check isDisposed to see that the work has
     * finished.
     */
    override fun onComplete() {
        dispose()
    }

    override fun onError(e: Throwable) {
        dispose()
    }
}
