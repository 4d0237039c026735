/*
 * Collects a flow only while a lifecycle owner is started, passing each value to a suspending
 * block. On ON_START any earlier job is cancelled, and job is set to the result of g on the
 * owner's lifecycleScope, whose body collects the flow. On ON_STOP the job is cancelled and
 * cleared. The owner, flow and block fields must be assigned before any event arrives, or lateinit
 * access throws.
 */
package com.obvedex.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CollectWithLifecycleObserver : LifecycleEventObserver {
    lateinit var owner: LifecycleOwner
    lateinit var flow: Flow<Any>
    @Suppress("UNCHECKED_CAST") lateinit var block: suspend (Any) -> Unit

    private var job: Job? = null

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                // Cancelling first keeps at most one collecting job even if ON_START arrives
                // twice.
                job?.cancel()
                job = null
                job = owner.lifecycleScope.g {
                    flow.collect(LifecycleCollector(block))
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
     * Because block suspends, emit waits for it, so a slow block holds back the flow.
     */
    private class LifecycleCollector(private val block: suspend (Any) -> Unit): FlowCollector<Any> {
        override suspend fun emit(value: Any) {
            block(value)
        }
    }
}
