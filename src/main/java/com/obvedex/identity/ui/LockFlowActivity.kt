/*
 * Drives the app-lock flow from an activity whose own content is a fixed composable. Navigation
 * events from an activity-scoped LockFlowViewModel launch one of two result contracts, restart the
 * app or finish. The results from those contracts go back into the same view model, which can then
 * emit the next event. The back button ends the flow and sends the app to the background.
 */
package com.obvedex.identity.ui

import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.util.moveToBackground
import app.util.restartApp
import app.logout.LockFlowComposables
import auth.lock.FlowResult
import auth.lock.IdentityManager
import com.obvedex.identity.observeNavigationEvent
import com.obvedex.identity.ui.internal.RequestLockContract
import com.obvedex.identity.ui.internal.RequestLockMethodContract
import flow.FlowScreen

public class LockFlowActivity :
    AppCompatActivity(),
    FlowScreen, app.lock2.LockActivity {
    /**
     * The factory comes from the current identity, so requireIdentity must succeed before this
     * view model is first used.
     */
    private val viewModel: LockFlowViewModel by viewModels {
        IdentityManager
            .requireIdentity()
            .ViewModelFactory(this)
    }

    /**
     * Dismissed ends the flow, Selected hands the chosen method to the view model, and a null
     * result is ignored.
     */
    private val flowResultLauncher =
        registerForActivityResult(RequestLockMethodContract()) { result ->
            when (result) {
                is RequestLockMethodContract.RequestLockMethodResult.Dismissed -> {
                    finish()
                }

                is RequestLockMethodContract.RequestLockMethodResult.Selected -> {
                    viewModel.applyLockMethod(result.lockMethod)
                }

                null -> {}
            }
        }

    /**
     * Launched with the event's current user. Completed moves the view model on to showing that a
     * lock is required, and Dismissed closes the activity.
     */
    private val userDataLauncher =
        registerForActivityResult(
            RequestLockContract(),
        ) { result ->
            when (result) {
                is RequestLockContract.RequestLockResult.Completed -> {
                    viewModel.showLockRequired()
                }

                RequestLockContract.RequestLockResult.Dismissed -> {
                    finish()
                }

                null -> {}
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing the activity as the owner removes the callback when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this) {
            // Closes the lock flow and sends the app to the background
            finish()
            moveToBackground(this@LockFlowActivity)
        }
        // Dismissed restarts the whole app rather than just closing. Any event type not listed
        // here falls through to the else branch and does nothing.
        viewModel.observeNavigationEvent(this) {
            when (this) {
                is LockRequest.Dismissed -> {
                    this@LockFlowActivity.restartApp()
                }

                is LockRequest.RequestLock -> {
                    userDataLauncher.launch(
                        currentUser,
                    )
                }

                is LockRequest.RequestLockMethod -> {
                    flowResultLauncher.launch(
                        bundleOf(
                            "show_cancel_button" to showCancelButton,
                            "user_require_to_lock_app" to userRequiredToLockApp,
                        ),
                    )
                }

                is FlowResult.FlowResultCompleted -> {
                    finish()
                }

                else -> Unit
            }
        }
        setContent {
            LockFlowComposables.lambda2()
        }
    }
}
