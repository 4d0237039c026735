/*
 * Mirrors the suspending collector observer but hands values to a plain, non-suspending callback.
 * The flow is collected only between ON_START and ON_STOP: start cancels any previous job and
 * stores a new one from g on the owner's lifecycleScope, and stop cancels and clears it. The
 * owner, flow and block fields must be set before events arrive, since they are lateinit.
 */
package com.obvedex.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ObserveLifecycleObserver : LifecycleEventObserver {
    lateinit var owner: LifecycleOwner
    lateinit var flow: Flow<Any>
    @Suppress("UNCHECKED_CAST") lateinit var block: (Any) -> Unit

    private var job: Job? = null

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                // Dropping the old job prevents two collectors delivering the same values twice.
                job?.cancel()
                job = null
                // Launch a coroutine tied to the owner's lifecycle.
                job = owner.lifecycleScope.g {
                    flow.collect(ObserveCollector(block))
                }
            }
            Lifecycle.Event.ON_STOP -> {
                job?.cancel()
                job = null
            }
            else -> {}
        }
    }

    /**
     * Each value is handled synchronously inside emit, and the next value is taken only after
     * block returns.
     */
    private class ObserveCollector(private val block: (Any) -> Unit) : FlowCollector<Any> {
        override suspend fun emit(value: Any) {
            block(value)
        }
    }
}
