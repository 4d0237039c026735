/*
 * Calls block only while the owner is started: repeatOnLifecycle cancels the collection on stop
 * and begins a fresh collect on the next start, so a cold flow starts over.
 */
package com.obvedex.identity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Collects [flow] with [block] while this owner is started.
 */
fun <T> LifecycleOwner.collectWithLifecycle(flow: Flow<T>, block: (T) -> Unit) {
    lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect { block(it) }
        }
    }
}
