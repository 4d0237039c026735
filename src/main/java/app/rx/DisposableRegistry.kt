package app.rx

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

import java.util.HashMap

class DisposableRegistry {

    private var composite = CompositeDisposable()
    private val disposables = HashMap<String, Disposable>()

    /**
     * A disposed composite refuses new items and disposes them at once, so it is replaced before
     * each use.
     */
    private fun getComposite(): CompositeDisposable {
        if (composite.isDisposed) composite = CompositeDisposable()

        return composite
    }

    /**
     * Keyed disposables are moved into the composite first so a single dispose call ends them all,
     * and the map is emptied.
     */
    fun disposeAll() {
        getComposite().addAll(*disposables.values.toTypedArray())
        disposables.clear()

        getComposite().dispose()
    }

    /**
     * An unknown key gets an already disposed placeholder (nothing running yet) that is stored, so later lookups for that key
     * return the same instance.
     */
    fun getOrCreateDisposable(disposableKey: String): Disposable {
        var disposable: Disposable? = disposables[disposableKey]
        if (disposable == null) {
            disposable = Disposables.disposed()
            disposables[disposableKey] = disposable
        }
        return disposable
    }

    fun addDisposable(key: String, disposable: Disposable) {
        disposables[key] = disposable
        getComposite().add(disposable)
    }
}
