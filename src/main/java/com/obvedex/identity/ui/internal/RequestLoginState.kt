/*
 * Parcelable state of a login request: the code verifier, processing and auth code progress as
 * Async values, and the navigation state reported as its FlowResult.
 */
package com.obvedex.identity.ui.internal

import android.os.Parcelable
import auth.lock.FlowResult
import auth.lock.ResultProvider
import async.Async
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class RequestLoginState(
    val codeVerifier: String,
    val processing: Async<Unit> = Async.uninitialized(),
    val authCode: Async<String> = Async.uninitialized(),
    override val navigationState: FlowResult = FlowResult.FlowResultCancelled
) : Parcelable, ResultProvider {
    /**
     * Until navigationState is replaced, the result reported is FlowResult.FlowResultCancelled.
     */
    fun getResult(): FlowResult = navigationState
}
