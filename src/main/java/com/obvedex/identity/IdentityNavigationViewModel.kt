package com.obvedex.identity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import auth.lock.FlowResult
import auth.lock.ResultProvider
import auth.lock.StateBaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Extension function to collect navigation results with lifecycle awareness.
 *
 * This function handles the collection of navigation results from a [StateBaseViewModel],
 * ensuring the collection only happens while the lifecycle is started.
 *
 * It automatically:
 * - Collects navigation results when the lifecycle starts
 * - Cancels collection when the lifecycle stops
 * - Clears navigation results after handling them via [loadInitialState]
 *
 * @param lifecycleOwner The lifecycle owner whose scope runs the collection
 * @param block Lambda to handle each navigation result
 */
fun <T : ResultProvider> StateBaseViewModel<T>.observeNavigationEvent(
    lifecycleOwner: LifecycleOwner,
    block: FlowResult.(FlowResult) -> Unit
) {
    val stateFlow = stateFlow()

    // Extract navigation results from the state flow
    val navigationResultFlow = stateFlow.map { state ->
        state.navigationState
    }.filterNotNull()

    // Track the collection job to allow cancellation
    var collectionJob: Job? = null

    // The observer is never removed, so calling this more than once on the same owner adds a
    // further collector per call.
    lifecycleOwner.lifecycle.addObserver(
        LifecycleEventObserver { _, lifecycleEvent ->
            when {
                // Start collecting when lifecycle reaches STARTED state
                lifecycleEvent == Lifecycle.Event.ON_START -> {
                    // A repeated ON_START without an ON_STOP in between would otherwise leave two
                    // collectors running, delivering each result twice.
                    collectionJob?.cancel()
                    collectionJob = null
                    collectionJob = lifecycleOwner.lifecycleScope.launch {
                        navigationResultFlow.collect { result ->
                            block(result, result)
                            // Resetting the state after handling clears the result, so a collector
                            // started on the next ON_START does not replay an event that was
                            // already handled.
                            loadInitialState()
                        }
                    }
                }

                // Cancel collection when lifecycle stops
                lifecycleEvent == Lifecycle.Event.ON_STOP -> {
                    // Cancelling on ON_STOP keeps block from running while the screen is not
                    // visible; results arriving meanwhile stay in the state until the next start.
                    collectionJob?.cancel()
                    collectionJob = null
                }

                else -> return@LifecycleEventObserver
            }
        }
    )
}
