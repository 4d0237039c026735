/*
 * Holds the auth-code request state: the browser's pending result intent and the navigation
 * outcome, parcelable so it can be saved and restored.
 */
package com.obvedex.identity.ui.internal

import android.content.Intent
import android.os.Parcelable
import async.Async
import auth.lock.FlowResult
import auth.lock.ResultProvider
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class RequestAuthCodeState(
    val pendingResult: Async<Intent> = Async.uninitialized(),
    override val navigationState: FlowResult = FlowResult.FlowResultCancelled,
) : Parcelable, ResultProvider
