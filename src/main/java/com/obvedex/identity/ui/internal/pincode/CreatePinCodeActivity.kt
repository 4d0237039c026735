/*
 * Runs the PIN-creation screen and turns its outcome into an activity result under the key
 * "create_pin_code_result". The view model's uiState feeds two paths. Compose renders it as the
 * PIN pad, and PinStateFlowMapper maps each state to its flowResult, which a lifecycle observer
 * collects while the activity is started. CloseWithResult finishes with Success, and
 * FlowResultCompleted or a back press finishes with Cancelled.
 */
package com.obvedex.identity.ui.internal.pincode

import android.os.Bundle
import app.ui.Xui
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import auth.lock.FlowResult
import auth.lock.IdentityManager
import auth.lock.LockMethod
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import pincode.PinUiState
import pincode.BasicPinCodeDotRow
import pincode.PinCodeScreen
import resources.R
import app.util.finishWithResult

/** Host Activity for the create-pin flow. */
class CreatePinCodeActivity : AppCompatActivity() {

  /**
   * Built lazily on first access, using the factory from IdentityManager.requireIdentity(); the
   * first access happens in onCreate.
   */
  val viewModel: CreatePinViewModel by viewModels {
    IdentityManager.requireIdentity().ViewModelFactory(this)
  }

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

    // Drops consecutive equal results, so state changes that keep the same flowResult, such as
    // typing another digit, never reach the collector.
    val flowResults = PinStateFlowMapper(viewModel.uiState).distinctUntilChanged()
    var collectJob: Job? = null

    // Collects the flow results only between ON_START and ON_STOP.
    lifecycle.addObserver(
      LifecycleEventObserver { _, event ->
        when (event) {
          Lifecycle.Event.ON_START -> {
            // Cancelling the earlier job keeps a repeated ON_START from leaving two collectors;
            // each new collection starts from the StateFlow's current value.
            collectJob?.cancel()
            collectJob = lifecycleScope.launchWhenStarted {
              flowResults.collect { result ->
                when (result) {
                  is FlowResult.CloseWithResult -> finishWithResult("create_pin_code_result", CreatePinCodeContract.Result.Success)
                  is FlowResult.FlowResultCompleted -> finishWithResult("create_pin_code_result", CreatePinCodeContract.Result.Cancelled)
                  else -> Unit
                }
              }
            }
          }

          Lifecycle.Event.ON_STOP -> {
            collectJob?.cancel()
            collectJob = null
          }

          else -> Unit
        }
      }
    )

    // Finishes with Cancelled without asking the view model.
    onBackPressedDispatcher.addCallback(this) {
      finishWithResult("create_pin_code_result", CreatePinCodeContract.Result.Cancelled)
    }

		setContent {
      val state by viewModel.uiState.collectAsState()
      // Every mode other than LockMethod.PIN gets the generic code title.
      val title = when (state.mode) {
        LockMethod.PIN -> stringResource(R.string.create_pin_title)
        else -> stringResource(R.string.create_code_title)
      }

      Xui.Theme {
        PinCodeScreen(
          digitsEnabled = state.isEnabled,
          heading = title,
          deleteEnabled = state.isEnabled && state.pin.isNotEmpty(),
          pinCodeDots = {
            BasicPinCodeDotRow(filledCount = state.pin.length)
          },
          onPinPadDigitClicked = viewModel::onPinPadDigitClicked,
          onClearClicked = viewModel::onClearClicked,
          onBackspaceClicked = viewModel::onBackspaceClicked,
          onBackClicked = viewModel::onBackClicked,
        )
      }
    }
	}

  /**
   * Emits one flowResult for every upstream state, unfiltered; repeats are removed by
   * distinctUntilChanged in onCreate.
   */
  private class PinStateFlowMapper(private val upstream: StateFlow<PinUiState>) : Flow<FlowResult> {
    override suspend fun collect(collector: FlowCollector<FlowResult>) {
      upstream.collect { pinUiState ->
        collector.emit(pinUiState.flowResult)
      }
    }
  }
}
