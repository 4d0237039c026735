/*
 * Each subscriber registers its own callback when it subscribes, and setCancellable removes that
 * callback on dispose, so the bindable no longer holds it. The stream never completes on its own.
 * An id of 0 means every property changed.
 */
package app.helpers

import androidx.databinding.Observable.OnPropertyChangedCallback
import io.reactivex.Observable

/**
 * Emits the data binding property id of every change this bindable object reports, for as long as
 * the subscription lasts.
 */
fun androidx.databinding.Observable.observeStateChanges(): Observable<Int> =
    Observable.create { emitter ->
        val callback = object : OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: androidx.databinding.Observable?, propertyId: Int) {
                emitter.onNext(propertyId)
            }
        }
        addOnPropertyChangedCallback(callback)
        emitter.setCancellable { removeOnPropertyChangedCallback(callback) }
    }
