/*
 * Passes each event from the stream on to a BaseTaskState.
 */
package app.rx

import app.taskstate.BaseTaskState

import io.reactivex.observers.DisposableObserver

class ForwardingObserver<T>(private val processor: BaseTaskState<T>) : DisposableObserver<T>() {

    override fun onComplete() {
        processor.onComplete()
    }

    override fun onNext(item: T) {
        processor.onNext(item)
    }

    override fun onError(t: Throwable) {
        // The error reaches the processor only when canDelete() returns false; otherwise it is
        // dropped.
        if (!processor.canDelete()) processor.onError(t)
    }
}
