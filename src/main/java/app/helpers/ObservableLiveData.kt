package app.helpers

import androidx.databinding.Observable

/**
 * A {@link LiveData} that observes an {@link Observable} and dispatches property change events as
 * an Integer corresponding to the property changed.
 */
internal class ObservableLiveData internal constructor(private val observable: Observable) : androidx.lifecycle.MutableLiveData<Int>() {
	private val listener = object : Observable.OnPropertyChangedCallback() {
		override fun onPropertyChanged(sender: Observable, propertyId: Int) {
			// Posts the changed property id; m is called from the callback's thread.
			m(propertyId)
		}
	}

	/**
	 * Listens only while there are active observers, so inactive screens hold no callback on the
	 * source.
	 */
	override fun k() {
		super.k()
		observable.T(listener)
	}

	override fun l() {
		super.l()
		observable.B1(listener)
	}
}
