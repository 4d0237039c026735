/*
 * Rx helpers that turn data-binding Observables and views into streams. Property changes, clicks
 * and text edits become Observables, most of them passed through one shared 300 ms debounce that
 * delivers on the main thread; focus loss gives the current text at once.
 */
@file:JvmName("ViewRxBindings")

package app.helpers

import android.view.View
import android.widget.TextView
import androidx.databinding.Observable
import androidx.lifecycle.LiveData
import java.util.concurrent.TimeUnit

fun addDisposable(compositeDisposable: io.reactivex.disposables.CompositeDisposable?, disposable: io.reactivex.disposables.Disposable) {
	compositeDisposable?.add(disposable)
}

fun Observable.toLiveData(notifyWithCurrent: Boolean = false): LiveData<Int> {
	return ObservableLiveData(this)
}

fun Observable.toObservable(notifyWithCurrent: Boolean = false): io.reactivex.Observable<Int> {
	// defer gives each subscriber its own relay and callback, so subscribers never share or remove
	// each other's registration.
	return io.reactivex.Observable.defer<Int> {
		val relay = com.jakewharton.rxrelay2.PublishRelay.create<Int>()

		val callback = object : Observable.OnPropertyChangedCallback() {
			override fun onPropertyChanged(sender: Observable, propertyId: Int) {
				relay.accept(propertyId)
			}
		}

		// The callback is registered only while subscribed and is removed on disposal, so the
		// data-binding Observable keeps no listener once the stream is disposed.
		val events = relay
				.doOnSubscribe {
					addOnPropertyChangedCallback(callback)
				}
				.doOnDispose {
					removeOnPropertyChangedCallback(callback)
				}

		// With notifyWithCurrent set, the stream first emits 0 before any real property id.
		if (notifyWithCurrent) events.startWith(0) else events
	}
}

fun <T> debounceTransformer(): io.reactivex.ObservableTransformer<T, T> {
	return io.reactivex.ObservableTransformer<T, T> { upstream: io.reactivex.Observable<T> -> debounce(upstream) }
}

// Waits 300 ms of quiet before emitting, then delivers on the main thread
private fun <T> debounce(upstream: io.reactivex.Observable<T>): io.reactivex.ObservableSource<T> {
	return upstream.debounce(300, TimeUnit.MILLISECONDS)
			.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
}

fun debouncedClicks(view: View): io.reactivex.Observable<Any> {
	return com.jakewharton.rxbinding2.view.RxView.clicks(view).compose(debounceTransformer())
}

// Debounced text change events, each mapped to the current text
fun textChanges(textView: TextView): io.reactivex.Observable<String> {
	return com.jakewharton.rxbinding2.widget.RxTextView.textChangeEvents(textView)
            .compose(debounceTransformer())
            .map {
	            it.text()?.toString() ?: ""
            }
}

fun getDebouncedText(textView: TextView): io.reactivex.Observable<String> {
	// skipInitialValue drops the focus state emitted on subscribe, and only focus-lost events are
	// mapped to the text.
	val focusLoss = com.jakewharton.rxbinding2.view.RxView.focusChanges(textView)
			.skipInitialValue()
			.filter { !it }
			.map {
				textView.text.toString()
			}

	// Typing emits after the debounce, while leaving the field emits at once, so the same latest
	// text can arrive twice.
	return textChanges(textView).mergeWith(focusLoss)
}

fun getTextOnFocusChange(textView: TextView): io.reactivex.Observable<String> {
	return com.jakewharton.rxbinding2.view.RxView.focusChanges(textView)
			.skipInitialValue()
			.filter { !it }
			.map {
				textView.text.toString()
			}
}

fun io.reactivex.disposables.Disposable?.disposeIfPresent() {
	this?.dispose()
}
