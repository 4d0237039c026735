package app.helpers

import androidx.databinding.Observable

/**
 * A {@link LiveData} that observes an {@link Observable} and dispatches property change events as
 * an Integer corresponding to the property changed.
 */
internal class ObservableLiveData internal constructor(private val observable: Observable) : androidx.lifecycle.MutableLiveData<Int>() {
	private val listener = object : Observable.OnPropertyChangedCallback() {
		override fun onPropertyChanged(sender: Observable, propertyId: Int) {
			// Sets the changed property id from the callback's thread.
			value = propertyId
		}
	}

	/**
	 * Listens only while there are active observers, so inactive screens hold no callback on the
	 * source.
	 */
	override fun onActive() {
		super.onActive()
		observable.addOnPropertyChangedCallback(listener)
	}

	override fun onInactive() {
		super.onInactive()
		observable.removeOnPropertyChangedCallback(listener)
	}
}
