/*
 * Runs the login step inside the navigation graph and reduces every outcome to one AuthResult for
 * the calling destination. The view model emits RequestAuthCode with a URL, and the fragment
 * launches the browser contract with it. The contract's result goes straight back to the view
 * model. The view model then emits a close event carrying a result, an error or plain completion.
 * finishWith writes that to the previous entry's saved state and pops.
 */
package com.obvedex.identity.ui.internal

import android.os.Bundle
import app.ui.Xui
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import auth.lock.FlowResult
import auth.lock.IdentityManager
import com.obvedex.identity.observeNavigationEvent

/**
 * The login destination of the login flow: gets the authorize URL, runs the browser step
 * ([AuthCodeContract]), exchanges the code for tokens and hands an [AuthResult] back to the
 * previous destination under "request_login_key".
 */
internal class RequestLoginFragment : Fragment() {

    private val viewModel: RequestLoginViewModel by viewModels {
        IdentityManager.requireIdentity().ViewModelFactory(this)
    }

    /**
     * Registered at construction, as the activity result API requires. It is only launched later,
     * from navigation events.
     */
    private val authCodeLauncher = registerForActivityResult(AuthCodeContract()) { result ->
        viewModel.onLoginResult(result)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.observeNavigationEvent(this) {
            when (this) {
                is NavigationState.RequestAuthCode -> authCodeLauncher.launch(url)
                is FlowResult.CloseWithResult -> (result as? AuthResult)?.let(::finishWith)
                is FlowResult.CloseWithError -> finishWith(AuthResult.Failure(throwable))
                // Completion without a result is reported as Cancelled, so the caller always
                // receives some outcome.
                FlowResult.FlowResultCompleted -> finishWith(AuthResult.Cancelled)
                else -> Unit
            }
        }
    }

    private fun finishWith(result: AuthResult) {
        val navController = findNavController()
        // With no previous entry the result is dropped, yet the fragment still pops.
        navController.previousBackStackEntry?.savedStateHandle?.set("request_login_key", result)
        navController.popBackStack()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        // The screen only offers cancel, which goes to the view model rather than popping
        // directly.
        setContent { Xui.Theme { RequestLoginScreen(onCancelClicked = viewModel::cancel) } }
    }
}
