/*
 * Adds a LiveData operator that uses a MediatorLiveData to forward only values that differ from
 * the last one seen.
 */
package app.ui.support

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

fun <T> LiveData<T>.distinctUntilChanged(): LiveData<T> {
   val outputLive = MediatorLiveData<T>()
   outputLive.addSource(this, object : Observer<T> {
      private var lastValue: T? = null
      private var hasValue = false
      override fun onChanged(t: T) {
         // The first value always passes, even if it equals the null that lastValue starts with.
         if (hasValue && t == lastValue) {
            return
         }
         if (!hasValue) {
            hasValue = true
         }
         lastValue = t
         // Null values are recorded as the last value but never emitted.
         t?.let { outputLive.setValue(it) }
      }
   })
   return outputLive
}
