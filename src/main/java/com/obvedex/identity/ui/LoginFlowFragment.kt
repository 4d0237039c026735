/*
 * Connects the screens of the login flow to the view model shared with the host activity, and
 * shows the flow's Compose content. Values stored under "request_env_key" and "request_login_key"
 * in the current back stack entry's saved state handle become view model calls. Those calls are
 * environment selection, token storage, error display or clearing the lock state. Navigation
 * events from the view model become nav actions or a launch of the lock method contract. That
 * contract's result then completes the login or clears the lock state.
 */
package com.obvedex.identity.ui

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
import app.logout.LoginFlowComposables
import auth.lock.IdentityManager
import com.obvedex.projects.R
import com.obvedex.identity.observeNavigationEvent
import com.obvedex.identity.ui.internal.AuthResult
import com.obvedex.identity.ui.internal.RequestEnvironmentResult
import com.obvedex.identity.ui.internal.RequestLockMethodContract
import com.obvedex.identity.ui.internal.RequestLockMethodContract.RequestLockMethodResult

/**
 * The nav Fragment hosting the login flow screen. It forwards the results of the environment,
 * login and lock method screens to the shared view model and reacts to its navigation events.
 */
internal class LoginFlowFragment : Fragment() {

    /**
     * The view model is scoped to the activity, so the result that LoginFlowActivity collects
     * comes from the calls made here.
     */
    val viewModel by activityViewModels<LoginFlowViewModel> {
        IdentityManager.requireIdentity().ViewModelFactory(this)
    }

    /**
     * The launcher is registered when the field is initialised, because registerForActivityResult
     * must be called before the fragment is created.
     */
    private val resultLauncher =
        registerForActivityResult(
            RequestLockMethodContract()
        ) { resultOrNull ->
            when (val result = resultOrNull) {
                is RequestLockMethodResult.Selected -> {
                    viewModel.completeLogin(result.lockMethod)
                }

                is RequestLockMethodResult.Dismissed -> {
                    viewModel.clearLockState()
                }

                // A null result from the contract is ignored and leaves the view model unchanged.
                null -> return@registerForActivityResult
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The LiveData is read from the current back stack entry's saved state handle and observed
        // with the activity as its lifecycle owner.
        findNavController()
            .currentBackStackEntry?.savedStateHandle?.getLiveData<RequestEnvironmentResult>(
            "request_env_key"
        )?.observe(requireActivity()) { result ->
            when (result) {
                is RequestEnvironmentResult.Selected -> {
                    viewModel.selectEnvironment(result.environment)
                }

                is RequestEnvironmentResult.Cancelled -> {
                    viewModel.clearLockState()
                }
            }
        }
        findNavController()
            .currentBackStackEntry?.savedStateHandle?.getLiveData<AuthResult>(
            "request_login_key"
        )?.observe(requireActivity()) { result ->
            when (result) {
                is AuthResult.Cancelled -> {
                    viewModel.clearLockState()
                }

                is AuthResult.Failure -> {
                    // A failed login passes its throwable to the view model to show, and the lock
                    // state is left in place.
                    viewModel.showError(result.throwable)
                }

                is AuthResult.Success -> {
                    viewModel.setIdentityData(result.token)
                }
            }
        }

        // Each event runs with the event as its receiver, so the fields used below are read from
        // that event.
        viewModel.observeNavigationEvent(requireActivity()) {
            when (this) {
                is LockMethodRequest2.DismissLockMethod -> {
                    findNavController().navigate(R.id.action_dismiss)
                }
                is LockMethodRequest2.SkipLockMethod -> {
                    findNavController().navigate(R.id.action_skip_prompt)
                }
                is LockMethodRequest2.RequestLockMethod -> {
                    // The event's two flags travel to the lock method screen in the launch bundle
                    // as "show_cancel_button" and "user_require_to_lock_app".
                    resultLauncher
                        .launch(
                            bundleOf(
                                "show_cancel_button" to
                                    showCancelButton,
                                "user_require_to_lock_app" to
                                    userRequiredToLockApp,
                            )
                        )
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // The composition is disposed when the fragment's view lifecycle is destroyed, not when
        // the fragment itself is destroyed.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent { LoginFlowComposables.lambda1() }
    }
}
