package dev.zalvator.multistack

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class MultistackControllerPropertyObserver : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Any observer that receives ON_CREATE fails immediately, so this must never be attached
        // to a lifecycle that is still being created.
        if (event == Lifecycle.Event.ON_CREATE) throw NullPointerException()
    }


}
