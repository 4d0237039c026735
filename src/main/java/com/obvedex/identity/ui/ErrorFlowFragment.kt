/*
 * Runs an error screen in Compose and sends the user on to the next step when the shared lock view
 * model emits a navigation event. The fragment owns no state of its own. Each event from the view
 * model becomes a navigation to the login fragment, a logout activity, a lock-method picker
 * launched for a result, or the end of the activity. Results from the login fragment come back
 * through the saved state of the current back stack entry and go back into the view model.
 */
package com.obvedex.identity.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.obvedex.identity.observeNavigationEvent
import com.obvedex.identity.ui.internal.AuthResult
import com.obvedex.identity.ui.internal.RequestLockMethodContract
import app.ui.Xui
import auth.lock.FlowResult
import auth.lock.IdentityManager
import com.obvedex.projects.R

internal class ErrorFlowFragment : Fragment() {
    /**
     * Scoping to the activity means this fragment shares one LockViewModel instance with the host
     * activity and any sibling fragment scoped the same way.
     */
    private val viewModel: LockViewModel by activityViewModels {
        IdentityManager.requireIdentity().ViewModelFactory(this)
    }

    /**
     * Registered in a property initializer so it runs during construction, before the fragment is
     * started, which the Activity Result API requires. Only a Selected result reaches the view
     * model; every other result is dropped.
     */
    private val resultLauncher =
        registerForActivityResult(
            RequestLockMethodContract(),
        ) { result ->
            when (result) {
                is RequestLockMethodContract.RequestLockMethodResult.Selected -> {
                    viewModel.confirmLock(result.lockMethod)
                }

                else -> {
                    return@registerForActivityResult
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity's lifecycle is the owner here, not the fragment's. Each event arrives as
        // the lambda's receiver, so its fields, such as showCancelButton, are read directly.
        viewModel.observeNavigationEvent(requireActivity()) {
            when (this) {
                is LockMethodRequest.Dismissed -> {
                    findNavController().navigate(R.id.request_login_fragment)
                }

                is LockMethodRequest.Skipped -> {
                    requireActivity().startActivity(
                        Intent(requireContext(), LogoutFlowActivity::class.java),
                    )
                }

                is LockMethodRequest.RequestLockMethod -> {
                    // The two flags go under string keys that the contract reads back when it
                    // builds its intent.
                    resultLauncher.launch(
                        bundleOf(
                            "show_cancel_button" to showCancelButton,
                            "user_require_to_lock_app" to userRequiredToLockApp,
                        ),
                    )
                }

                is FlowResult.FlowResultCompleted -> {
                    requireActivity().finish()
                }
            }
        }
        // Reads the AuthResult stored under "request_login_key" on this entry. Failure shows the
        // error, Success passes its token to checkUser, and null or Cancelled change nothing.
        findNavController()
            .currentBackStackEntry
            ?.savedStateHandle
            ?.getLiveData<AuthResult>("request_login_key")
            ?.observe(requireActivity()) { result ->
                when (result) {
                    null -> {}
                    is AuthResult.Cancelled -> {}
                    is AuthResult.Failure -> {
                        viewModel.showError()
                    }

                    is AuthResult.Success -> {
                        viewModel.checkUser(result.token)
                    }
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = ComposeView(requireContext()).apply {
        // The composition follows the lifetime of the fragment's view rather than the fragment
        // itself, so it is disposed when the view is destroyed.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            Xui.Theme {
                ErrorScreen(
                    viewModel = viewModel,
                )
            }
        }
    }
}
