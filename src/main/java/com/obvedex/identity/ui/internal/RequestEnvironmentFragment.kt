/*
 * A navigation destination that shows a list of environments in Compose and returns exactly one
 * result to the destination that opened it. The view model comes from the identity factory. A
 * selection goes from the composable to the view model, which emits a close event. The fragment
 * then writes the result into the previous back stack entry's saved state and pops itself. System
 * back does the same, returning Cancelled.
 */
package com.obvedex.identity.ui.internal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import auth.lock.FlowResult
import auth.lock.IdentityManager
import com.obvedex.identity.observeNavigationEvent

/**
 * The environment choice of the login flow (debug builds): hands a [RequestEnvironmentResult]
 * back to the previous destination under "request_env_key".
 */
internal class RequestEnvironmentFragment : Fragment() {

    private val viewModel: RequestEnvironmentViewModel by viewModels {
        IdentityManager.requireIdentity().ViewModelFactory(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tied to this fragment's lifecycle, so back is taken over only while the fragment is
        // started. It replaces the default pop so the caller always receives a result.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            finishWith(RequestEnvironmentResult.Cancelled)
        }
        viewModel.observeNavigationEvent(this) {
            // Other events, and results of any other type, are ignored, so nothing is returned and
            // the fragment stays.
            if (this is FlowResult.CloseWithResult) {
                (result as? RequestEnvironmentResult)?.let(::finishWith)
            }
        }
    }

    private fun finishWith(result: RequestEnvironmentResult) {
        val navController = findNavController()
        // The result is written before popping so it is waiting when the caller resumes. With no
        // previous entry it is dropped, but the pop still happens.
        navController.previousBackStackEntry?.savedStateHandle?.set("request_env_key", result)
        navController.popBackStack()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition when the fragment's view lifecycle is destroyed rather than on
        // detach, so it follows view recreation.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            RequestEnvironmentBottomSheetContent(
                environments = viewModel.currentState.environments,
                onEnvironmentSelected = viewModel::selectEnvironment,
            )
        }
    }
}
