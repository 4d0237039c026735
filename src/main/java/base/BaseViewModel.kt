/*
 * Gives subclasses one CompositeDisposable that is disposed when the view model is cleared, so
 * their subscriptions end with it.
 */
package base

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

abstract class BaseViewModel : ViewModel() {
    protected val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
