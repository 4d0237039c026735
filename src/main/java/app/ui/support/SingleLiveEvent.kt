package app.ui.support

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A lifecycle-aware observable that delivers each value set through [setValue] at most once.
 *
 * Note that only one observer is going to be notified of changes.
 */
class SingleLiveEvent<T> : MediatorLiveData<T>() {
   // Set when a new value arrives and cleared once it has been delivered
   private val pending = AtomicBoolean(false)

   override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
      // Each delivery clears the single pending flag, so only one observer can receive it.
      if (hasActiveObservers()) {
         timber.log.Timber.w("Multiple observers registered but only one will be notified of changes.")
      }

      super.observe(owner, Observer { t ->
         if (pending.compareAndSet(true, false)) {
            observer.onChanged(t)
         }
      })
   }

   /**
    * Marks the value pending so the next observer callback delivers it once.
    */
   override fun setValue(value: T?) {
      pending.set(true)
      super.setValue(value)
   }
}
