package com.obvedex.identity.ui.internal

import auth.lock.FlowResult
import kotlinx.parcelize.Parcelize

/**
 * Sealed outcome for internal screen navigation.
 */
sealed class NavigationStateBase : FlowResult {
    /**
     * Idle is a navigation outcome that carries no data.
     */
    @Parcelize
    object Idle : NavigationStateBase()
}
