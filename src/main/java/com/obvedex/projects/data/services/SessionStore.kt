/*
 * As a StateFlow, it always holds a current value and emits each change.
 */
package com.obvedex.projects.data.services

import kotlinx.coroutines.flow.StateFlow

/**
 * The signed-in session as the start screen reads it: its current state.
 */
interface SessionStore {
    val sessionState: StateFlow<SessionState>
}
