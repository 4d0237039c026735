/*
 * Hosts the logout flow screen. It sets a transparent, edge-to-edge status bar and gets its view
 * model from the identity factory. Navigation events drive the exit: Done sends the app to the
 * background and FlowResultCompleted finishes the activity. The Compose screen shows the view
 * model's state and sends the user's confirm, cancel and dismiss actions back to it.
 */
package com.obvedex.identity.ui

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.logout.LogoutFlowViewModel
import app.logout.LogoutNavigationState
import app.logout.LogoutFlowScreen
import app.util.moveToBackground
import app.ui.Xui
import auth.lock.FlowResult
import auth.lock.IdentityManager
import com.obvedex.identity.observeNavigationEvent
import markers.IdentityActivityMarker

class LogoutFlowActivity : AppCompatActivity(), IdentityActivityMarker {
    private val viewModel: LogoutFlowViewModel by viewModels {
        IdentityManager.requireIdentity().ViewModelFactory(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Zero for both animations means the activity opens with no transition.
        overridePendingTransition(0, 0)
        // The window flags are set before super.onCreate and before content is attached, so the
        // status bar background is drawn by the app and shows through as transparent.
        window.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
        }

        super.onCreate(savedInstanceState)

        // Settup collectors based on viewmodel emitted events
        viewModel.observeNavigationEvent(this) {
            // This when has no else, so any other navigation event is ignored here.
            when (this) {
                is LogoutNavigationState.Done -> moveToBackground(this@LogoutFlowActivity)
                is FlowResult.FlowResultCompleted -> finish()
            }
        }

        // Attach compose to show UI
        setContent {
            // Each new state from the view model recomposes the screen.
            val state by
                viewModel.stateFlow().collectAsState()

            Xui.Theme {
                LogoutFlowScreen(
                    state = state,
                    onConfirm = viewModel::onConfirmForgetUser,
                    onCancel = viewModel::onLogoutCancelled,
                    onDialogDismissed = viewModel::onDialogDismissed,
                )
            }
        }
    }
}
