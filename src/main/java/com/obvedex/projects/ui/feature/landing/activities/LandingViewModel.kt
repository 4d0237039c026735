/*
 * Contract that the landing activity and its layout binding use: observable load state, one-shot
 * events and the auth-flow flags to save, plus actions for login results, demo start and reloads.
 */
package com.obvedex.projects.ui.feature.landing.activities

import androidx.lifecycle.LiveData
import app.state.LoadState
import app.support.Event

interface LandingViewModel {
    val state: LiveData<LoadState>
    val eventsLive: LiveData<Event<LandingEvent>>
    val authStateLive: LiveData<LandingViewModelImpl.AuthFlowState>

    fun loadState()

    fun onLoginSuccess()

    fun onLoginFailed()

    fun startDemo()

    fun onLoginRequested()

    fun reload()

    fun resetAuth()

    fun restoreAuthState(authState: LandingViewModelImpl.AuthFlowState)
}
