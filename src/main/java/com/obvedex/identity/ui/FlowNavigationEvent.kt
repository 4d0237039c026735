/*
 * Navigation events a flow can emit as a FlowResult, made Parcelable so they fit in a Bundle.
 */
package com.obvedex.identity.ui

import auth.lock.FlowResult
import kotlinx.parcelize.Parcelize

sealed class FlowNavigationEvent() : FlowResult {
    @Parcelize
    data class RequestLockMethod(
        val showCancelButton: Boolean,
        val userRequiredToLockApp: Boolean
    ) : FlowNavigationEvent() {
    }
}
