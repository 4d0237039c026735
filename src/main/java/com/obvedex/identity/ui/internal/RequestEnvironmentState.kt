/*
 * Holds the environments offered to the picker and the flow's navigation outcome, which defaults
 * to cancelled until the view model replaces it.
 */
package com.obvedex.identity.ui.internal

import android.os.Parcelable
import auth.lock.FlowResult
import auth.lock.IdentityEnvironment
import auth.lock.ResultProvider
import kotlinx.parcelize.Parcelize

/**
 * UI state for the RequestEnvironment flow.
 */
@Parcelize
internal data class RequestEnvironmentState(
    val environments: List<IdentityEnvironment>,
    override val navigationState: FlowResult = FlowResult.FlowResultCancelled,
) : ResultProvider, Parcelable {
    val result: FlowResult
        get() = navigationState
}
