package app.ui.common

import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModel

/**
 * ViewModel that implements data binding Observable itself, with the callback registry created
 * lazily on first listener.
 */
abstract class ObservableViewModel : ViewModel(), Observable {

    @Transient
    private var callbacks: PropertyChangeRegistry? = null

    inner class LifecycleHolder : LifecycleOwner {
        val lifecycleRegistry = LifecycleRegistry(this)

        override val lifecycle: Lifecycle
            get() = lifecycleRegistry
    }

    /**
     * Use this to observe activity/fragment Lifecycle for items like the lifecycle scope for the viewmodel
     * It starts with the "onStart" event, use onStop to dispose of Lifecycle subscriptions
     */
    val lifecycleHolder = LifecycleHolder()

    /**
     * The lifecycle starts at ON_START so owners scoped to it are active as soon as the ViewModel
     * exists.
     */
    init {
        lifecycleHolder.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    /**
     * Only the read of the registry is locked; removing before any add finds null and does
     * nothing.
     */
    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        synchronized(this) {
            callbacks
        }?.remove(callback)
    }

    /**
     * The lock guards only lazy creation of the registry, so two first callers cannot each create
     * their own registry.
     */
    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        synchronized(this) {
            if (callbacks == null) {
                callbacks = PropertyChangeRegistry()
            }
        }
        callbacks?.add(callback)
    }

    /**
     * Notifies listeners that a specific property has changed. The getter for the property
     * that changes should be marked with [androidx.annotation.Bindable] to generate a field in
     * *BR* to be used as `fieldId`.
     *
     * @param fieldId The generated BR id for the Bindable field.
     */
    fun notifyBindingChange(fieldId: Int) {
        // With no listeners added yet the registry is null and the notification is skipped.
        synchronized(this) {
            callbacks
        }?.notifyCallbacks(this, fieldId, null)
    }

    /**
     * ON_STOP here ends subscriptions tied to lifecycleHolder when the ViewModel is cleared.
     */
    override fun onCleared() {
        lifecycleHolder.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }
}
