package dev.zalvator.multistack

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class MultistackControllerPropertyObserver : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // ON_CREATE is delivered or replayed to every new observer and needs no handling here.
        if (event == Lifecycle.Event.ON_CREATE) return
    }


}
