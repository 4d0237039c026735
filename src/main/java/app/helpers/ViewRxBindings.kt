package app.helpers

import android.view.View
import android.widget.TextView
import androidx.databinding.Observable
import androidx.lifecycle.LiveData
import java.util.concurrent.TimeUnit

/**
 * A null container is allowed; the disposable is then left untracked.
 */
fun addDisposable(compositeDisposable: en.b_2?, disposable: en.c_2) {
	compositeDisposable?.b(disposable)
}

/**
 * notifyWithCurrent is not used here; observers only hear later property changes.
 */
fun Observable.toLiveData(notifyWithCurrent: Boolean = false): LiveData<Int> {
	return ObservableLiveData(this)
}

/**
 * The callback is registered per subscriber and removed when that subscriber goes away.
 */
fun Observable.toObservable(notifyWithCurrent: Boolean = false): an.p_2<Int> {
	val relay = va.c_2.h0<Int>()

	val callback = object : Observable.OnPropertyChangedCallback() {
		override fun onPropertyChanged(sender: Observable, propertyId: Int) {
			relay.accept(propertyId)
		}
	}

	return relay
			.u {
				T(callback)

				// Zero stands for "all properties", so subscribers get an immediate first event.
				if (notifyWithCurrent) {
					relay.accept(0)
				}
			}
			.q {
				B1(callback)
			}
}

fun <T> debounceTransformer(): an.t_2<T, T> {
	return an.t_2<T, T> { upstream: an.p_2<T> -> debounce(upstream) }
}

// Waits 300 ms of quiet before emitting, then delivers on the main thread
private fun <T> debounce(upstream: an.p_2<T>): an.s_2<T> {
	// Each new item restarts the 300 ms wait, so only the last of a burst is emitted.
	return upstream.b0(300, TimeUnit.MILLISECONDS)
			.M(dn.a_2.a())
}

fun debouncedClicks(view: View): an.p_2<Any> {
	return ta.a_2.a(view).k(debounceTransformer())
}

// Debounced text change events, each mapped to the current text
fun textChanges(textView: TextView): an.p_2<String> {
	return ua.c_2.a(textView)
            .k(debounceTransformer())
            .J {
	            it.b()?.toString() ?: ""
            }
}

/**
 * Emits after typing settles and again when the view loses focus, so a blur delivers text without
 * waiting for the debounce.
 */
fun getDebouncedText(textView: TextView): an.p_2<String> {
	val focusLoss = ta.a_2.b(textView)
			.g0()
			.z { !it }
			.J {
				textView.text.toString()
			}

	return textChanges(textView).L(focusLoss)
}

fun getTextOnFocusChange(textView: TextView): an.p_2<String> {
	return ta.a_2.b(textView)
			.g0()
			.z { !it }
			.J {
				textView.text.toString()
			}
}

fun en.c_2?.disposeIfPresent() {
	this?.dispose()
}
