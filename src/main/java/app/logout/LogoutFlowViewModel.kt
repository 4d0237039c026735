/*
 * Drives the logout flow: it builds LogoutState from the stored user and decides at construction
 * whether to ask for confirmation or sign out at once. It then turns user actions into state
 * updates, whose navigationState tells the host how the flow ended.
 */
package app.logout

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import auth.lock.AuthSession
import auth.lock.FlowResult
import auth.lock.StateBaseViewModel
import kotlinx.coroutines.launch
import viewstate.StateStore
import viewstate.stateSaver

class LogoutFlowViewModel(
    savedStateHandle: SavedStateHandle,
    private val repository: AuthSession,
) : StateBaseViewModel<LogoutState>() {
    override val store: StateStore<LogoutState> = createStateStore(
        LogoutState(user = repository.getUser(), hasUserConfirmedLogout = false),
        stateSaver(savedStateHandle),
    )

    init {
        // Without a stored user, or once logout is confirmed, sign out straight away
        when {
            currentState.user == null -> onConfirmForgetUser()
            currentState.hasUserConfirmedLogout -> onConfirmForgetUser()
            else -> updateState { it.copy(showDialog = true) }
        }
    }

    override fun loadInitialState() {
        updateState { it.copy(navigationState = FlowResult.FlowResultCancelled) }
    }

    fun onLogoutCancelled() {
        updateState { it.copy(navigationState = FlowResult.FlowResultCompleted) }
    }

    /**
     * Confirmation is marked first, so the screen switches to the progress card and a later
     * dismissal won't cancel; navigationState becomes Done only after signOut returns normally.
     */
    fun onConfirmForgetUser() {
        updateState { it.copy(hasUserConfirmedLogout = true) }
        viewModelScope.launch {
            repository.signOut()
            updateState { it.copy(navigationState = LogoutNavigationState.Done) }
        }
    }

    fun onDialogDismissed() {
        updateState { it.copy(showDialog = false) }
        // Dismissing before confirmation ends the flow through onLogoutCancelled.
        if (currentState.hasUserConfirmedLogout.not()) {
            onLogoutCancelled()
        }
    }
}
