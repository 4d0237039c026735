/*
 * Turns a flow of change-lock-method states into a flow of their result fields, one emission per
 * state, null results included.
 */
package com.obvedex.identity.ui

import app.logout.ChangeLockMethodFlowState
import auth.lock.AuthFlowContracts.ChangeLockMethodResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedStateFlow(
    private val source: Flow<ChangeLockMethodFlowState>,
) : Flow<ChangeLockMethodResult?> {

    /**
     * Each call starts a new collection of the source.
     */
    override suspend fun collect(collector: FlowCollector<ChangeLockMethodResult?>) {
        source
            .collect { state ->
                collector.emit(state.result)
            }
    }
}
