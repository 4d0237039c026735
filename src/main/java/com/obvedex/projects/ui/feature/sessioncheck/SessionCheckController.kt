/*
 * Lets the session-check screen start the check chain, report login and org-selection outcomes,
 * restore progress, and observe one-shot events.
 */
package com.obvedex.projects.ui.feature.sessioncheck

import androidx.lifecycle.LiveData
import app.support.Event

interface SessionCheckController {

    fun onOrgSelected()

    fun onOrgSelectionFailed()

    fun onLoginFailed()

    fun onLoginSucceeded()

    fun runChecks()

    fun setAuthState(authState: SessionCheckViewModel.AuthFlowState)

    val events: LiveData<Event<SessionCheckEvent>>

}
