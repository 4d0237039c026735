/*
 * The PIN unlock destination: a Compose PIN pad whose digit, clear and backspace actions go to the
 * view model, with the outcome returned to the previous navigation entry. The view model emits a
 * close event carrying a PinStep. The fragment maps that step to a PinCodeResult and pops. Both
 * system back and the screen's back button call checkLockout, so leaving goes through the view
 * model rather than popping directly.
 */
package com.obvedex.identity.ui.internal.pincode

import android.os.Bundle
import app.ui.Xui
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import auth.lock.FlowResult
import auth.lock.IdentityManager
import com.obvedex.identity.observeNavigationEvent
import com.obvedex.projects.R
import pincode.EnterPinCodeViewModel
import pincode.ErrorablePinCodeDotRow
import pincode.LockoutState
import pincode.PinCodeResult
import pincode.PinCodeScreen
import pincode.PinStep

/**
 * PIN entry of the lock screen: checks the PIN with the lock manager (wrong PINs count towards
 * the lockout) and hands a [PinCodeResult] back under "enter_pin_code_result".
 */
internal class EnterPinCodeFragment : Fragment() {

    private val viewModel: EnterPinCodeViewModel by viewModels {
        IdentityManager.requireIdentity().ViewModelFactory(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back does not pop here; the fragment leaves only once the view model emits a step.
        requireActivity().onBackPressedDispatcher.addCallback(this) { viewModel.checkLockout() }
        viewModel.observeNavigationEvent(this) {
            // Events that are not a close event carrying a PinStep are ignored.
            val step = (this as? FlowResult.CloseWithResult)?.result as? PinStep ?: return@observeNavigationEvent
            // Unlocked means success, Blocked means the lockout was reached, and Idle counts as a
            // cancel.
            finishWith(
                when (step) {
                    PinStep.Unlocked -> PinCodeResult.Success
                    PinStep.Blocked -> PinCodeResult.LockedOut
                    PinStep.Idle -> PinCodeResult.Cancelled
                }
            )
        }
    }

    private fun finishWith(result: PinCodeResult) {
        val navController = findNavController()
        // Written before popping so it is waiting on the previous entry when the caller resumes.
        // With no previous entry it is dropped.
        navController.previousBackStackEntry?.savedStateHandle?.set("enter_pin_code_result", result)
        navController.popBackStack()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition with the fragment's view lifecycle, so it follows view
        // recreation.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            // Collected so each state change recomposes the pad.
            val state by viewModel.stateFlow().collectAsState()
            // Digits are off during a lockout or while locked. For example, once lockoutState
            // becomes LockedOut, both the pad and delete are disabled until the state changes.
            val enabled = state.lockoutState !is LockoutState.LockedOut && !state.locked
            Xui.Theme {
                // Delete also needs at least one digit, so an empty pin shows it disabled. The dot
                // row fills one dot per digit and shows lockoutState as its error.
                PinCodeScreen(
                    digitsEnabled = enabled,
                    heading = stringResource(R.string.unlock_title),
                    deleteEnabled = enabled && state.pin.isNotEmpty(),
                    pinCodeDots = { ErrorablePinCodeDotRow(filledCount = state.pin.length, errorState = state.lockoutState) },
                    onPinPadDigitClicked = viewModel::enterDigit,
                    onClearClicked = viewModel::clearPin,
                    onBackspaceClicked = viewModel::deleteLastDigit,
                    onBackClicked = viewModel::checkLockout,
                )
            }
        }
    }
}
