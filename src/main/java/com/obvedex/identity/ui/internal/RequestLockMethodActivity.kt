/*
 * Collects a lock method choice and returns it through finishWithResult under one fixed key.
 * Launch options arrive in a bundle extra and are copied into view model state before the screen
 * is set. Screen callbacks go to the view model, and its navigation events decide the exit. A
 * close event returns its own result, and completion returns Dismissed. The Idle event launches
 * PIN creation, and success there returns PIN as the selection.
 */
package com.obvedex.identity.ui.internal

import android.os.Bundle
import app.ui.Xui
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.util.finishWithResult
import auth.lock.FlowResult
import auth.lock.IdentityManager
import auth.lock.LockMethod
import com.obvedex.identity.observeNavigationEvent
import com.obvedex.identity.ui.internal.pincode.CreatePinCodeContract

/**
 * Asks the user to choose a lock method; PIN goes through creating a PIN first. Returns
 * [RequestLockMethodContract.RequestLockMethodResult] under "request_lock_method_result".
 */
class RequestLockMethodActivity : AppCompatActivity() {

    private val viewModel: RequestLockMethodViewModel by viewModels {
        IdentityManager.requireIdentity().ViewModelFactory(this)
    }

    /**
     * Registered as a property so it exists before the activity starts, as the result API
     * requires. Only Success finishes, so after a cancelled PIN creation this activity stays open.
     */
    private val createPinLauncher = registerForActivityResult(CreatePinCodeContract()) { result ->
        if (result is CreatePinCodeContract.Result.Success) {
            finishWithResult(
                "request_lock_method_result",
                RequestLockMethodContract.RequestLockMethodResult.Selected(LockMethod.PIN),
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val input = intent.getBundleExtra("request_lock_method_input")
        // Without the input bundle, the state keeps its defaults for both flags.
        if (input != null) {
            viewModel.applyState {
                it.copy(
                    showCancelButton = input.getBoolean("show_cancel_button"),
                    userRequiredToLockApp = input.getBoolean("user_require_to_lock_app"),
                )
            }
        }
        viewModel.observeNavigationEvent(this) {
            when (this) {
                is FlowResult.CloseWithResult -> finishWithResult("request_lock_method_result", result)
                FlowResult.FlowResultCompleted ->
                    finishWithResult("request_lock_method_result", RequestLockMethodContract.RequestLockMethodResult.Dismissed)
                // Idle is the event that starts PIN creation here. The activity remains until the
                // PIN activity reports back.
                NavigationStateBase.Idle -> createPinLauncher.launch(Unit)
                else -> Unit
            }
        }
        setContent {
            // Collected as Compose state, so the screen recomposes on every state change.
            val state by viewModel.stateFlow().collectAsState()
            Xui.Theme {
                RequestLockMethodScreen(
                    state = state,
                    onCancelClicked = viewModel::resetLockMethod,
                    onLockMethodSelected = viewModel::selectLockMethod,
                )
            }
        }
    }
}
