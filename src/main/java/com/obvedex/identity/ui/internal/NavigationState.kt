/*
 * Navigation step for the login flow, usable as a FlowResult; its one case carries a URL.
 */
package com.obvedex.identity.ui.internal

import auth.lock.FlowResult
import kotlinx.parcelize.Parcelize

internal sealed class NavigationState : FlowResult {
    @Parcelize
    data class RequestAuthCode(val url: String) : NavigationState()
}
