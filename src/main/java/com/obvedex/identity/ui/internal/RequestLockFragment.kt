/*
 * Hosts a Compose lock screen and turns the activity-scoped view model's navigation events into
 * actions: opening lock method selection, starting the logout flow, going to the biometric,
 * password or PIN destinations, or finishing the activity with a result. Those destinations report
 * back through the current back stack entry's saved state handle under fixed keys. Each observer
 * turns a reported result into either `requestUnlock` with the matching `LockMethod` or an
 * `attemptState` update on the locked state. All observers are registered in `onCreate`, before
 * the view exists, and use the activity as their lifecycle owner.
 */
package com.obvedex.identity.ui.internal

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.ui.Xui
import app.util.finishWithResult
import auth.lock.IdentityManager
import auth.lock.LockMethod
import auth.lock.FlowResult
import com.obvedex.projects.R
import com.obvedex.identity.observeNavigationEvent
import com.obvedex.identity.ui.LogoutFlowActivity
import pincode.PinCodeResult

internal class RequestLockFragment : Fragment() {

    /**
     * `activityViewModels` scopes the instance to the host activity, so every fragment of that
     * activity using this delegate shares one view model and its state.
     */
    private val viewModel: RequestUnlockViewModel by activityViewModels {
        IdentityManager.requireIdentity().ViewModelFactory(this)
    }

    /**
     * As a field initializer this registration happens before the fragment is created, which
     * `registerForActivityResult` requires.
     */
    private val resultLauncher = registerForActivityResult(RequestLockMethodContract()) { result ->
        when (result) {
            is RequestLockMethodContract.RequestLockMethodResult.Selected -> {
                viewModel.onLockMethodSelected(result.lockMethod)
            }

            is RequestLockMethodContract.RequestLockMethodResult.Dismissed -> {
                // This only sets the activity result to `Completed`; the activity is not finished
                // here, so the result reaches the caller whenever the activity finishes later.
                requireActivity().setResult(
                    Activity.RESULT_OK,
                    Intent().putExtra(
                        "request_lock_result",
                        RequestLockContract.RequestLockResult.Completed
                    )
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The block runs with the emitted event as its receiver, which is why `when` tests `this`.
        viewModel.observeNavigationEvent(requireActivity()) {

            when (this) {
                is LockScreenState.UnlockedState -> {
                    // The selection screen opens without a cancel button, and `isTokenValid()`
                    // decides the flag telling it whether the user must lock the app.
                    resultLauncher.launch(
                        bundleOf(
                            "show_cancel_button" to false,
                            "user_require_to_lock_app" to viewModel.isTokenValid()
                        )
                    )
                }

                is LockScreenState.ClearedState -> {
                    // Hand over to the logout flow.
                    val logoutIntent = Intent(requireActivity(), LogoutFlowActivity::class.java)
                    // The new activity is started on top; this activity is left running.
                    requireActivity().startActivity(logoutIntent)
                }

                is LockScreenState.RequestBiometricLock -> {
                    val bundle = bundleOf("application_name" to applicationName)

                    // The application name is passed to the biometric prompt destination as a
                    // navigation argument.
                    findNavController().navigate(R.id.action_global_prompt_biometric, bundle)
                }

                is LockScreenState.PasswordEntryState -> {
                    findNavController().navigate(R.id.action_global_request_login)
                }

                is LockScreenState.PinEntryState -> {
                    findNavController().navigate(R.id.action_global_enter_pin_code)
                }

                is FlowResult.CloseWithResult -> {
                    // `result` is the smart-cast event's own property, returned under the same key
                    // the `Dismissed` branch uses.
                    requireActivity().finishWithResult(
                        "request_lock_result",
                        result
                    )
                }
            }
        }

        // Observe the result passed back from the login screen
        findNavController().currentBackStackEntry?.savedStateHandle
            ?.getLiveData<AuthResult>("request_login_key")
            ?.observe(requireActivity()) { authResult ->
                val authenticateUser  = authResult is AuthResult.Success && (authResult.token.userData.userId == viewModel.currentState.currentUser?.userId)

                // A success splits on `authenticateUser`: a matching user unlocks, another user is
                // marked as `PASSWORD_INCORRECT_USER`.
                when  {
                    authResult is AuthResult.Success && authenticateUser -> {
                        viewModel.requestUnlock(LockMethod.PASSWORD)
                    }
                    authResult is AuthResult.Success && !authenticateUser -> {
                        viewModel.updateLockedState {
                            copy(attemptState = AttemptState.PASSWORD_INCORRECT_USER)
                        }
                    }
                    // Failures and cancellation unlock nothing and only update `attemptState`, so
                    // the lock screen stays shown with the new state.
                    authResult is AuthResult.Failure -> {
                        viewModel.updateLockedState {
                            copy(attemptState = AttemptState.PASSWORD_ERROR)
                        }
                    }
                    authResult is AuthResult.Cancelled -> {
                        viewModel.updateLockedState {
                            copy(attemptState = AttemptState.CANCELLED)
                        }
                    }
                }
            }

        // PIN entry reports back under its own key; only `Success` unlocks, with `LockMethod.PIN`.
        findNavController().currentBackStackEntry?.savedStateHandle
            ?.getLiveData<PinCodeResult>("enter_pin_code_result")
            ?.observe(requireActivity()) { pinCodeResult ->
                when (pinCodeResult) {
                    is PinCodeResult.Success -> {
                        viewModel.requestUnlock(LockMethod.PIN)
                    }
                    is PinCodeResult.Cancelled -> {
                        viewModel.updateLockedState {
                            copy(attemptState = AttemptState.CANCELLED)
                        }
                    }
                    is PinCodeResult.LockedOut -> {
                        // A lockout is recorded as `PIN_LOCKED_OUT`.
                        viewModel.updateLockedState {
                            copy(attemptState = AttemptState.PIN_LOCKED_OUT)
                        }
                    }
                }
            }

        // Each biometric `ResultState` maps to one outcome: `Completed` unlocks with
        // `LockMethod.DEVICE`, and every other state sets a fixed `attemptState`.
        findNavController().currentBackStackEntry?.savedStateHandle
            ?.getLiveData<ResultState>("biometric_result")
            ?.observe(requireActivity()) { state ->
                when (state) {
                    ResultState.Failed ->
                        viewModel.updateLockedState {
                            copy(attemptState = AttemptState.BIOMETRIC_ERROR_RETRYABLE)
                        }
                    // `Dismissed` is recorded as `BIOMETRIC_LOCKED_OUT`, and `Pending` below as
                    // `CANCELLED`.
                    ResultState.Dismissed ->
                        viewModel.updateLockedState {
                            copy(attemptState = AttemptState.BIOMETRIC_LOCKED_OUT)
                        }
                    ResultState.Pending ->
                        viewModel.updateLockedState {
                            copy(attemptState = AttemptState.CANCELLED)
                        }
                    ResultState.Completed ->
                        viewModel.requestUnlock(LockMethod.DEVICE)
                    // `Idle` is recorded as `BIOMETRIC_ERROR`, separate from the retryable error
                    // that `Failed` gives.
                    ResultState.Idle ->
                        viewModel.updateLockedState {
                            copy(attemptState = AttemptState.BIOMETRIC_ERROR)
                        }
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // The composition is disposed when the fragment's view tree lifecycle is destroyed, so it
        // follows the view rather than the fragment instance.
        setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        setContent {
            // `LockScreen` gets the same shared view model whose state the observers above update.
            Xui.Theme { LockScreen(viewModel) }
        }
    }
}
