/*
 * Runs the change-lock-method flow: navigation events from the view model either launch the lock
 * method picker, whose outcome goes back into the view model, or close the activity with a result.
 * Non-null results taken from the view model state are collected only between ON_START and
 * ON_STOP, and each one is set as the activity result and reported back to the view model.
 */
package com.obvedex.identity.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.util.finishWithResult
import auth.lock.IdentityManager
import auth.lock.FlowResult
import com.obvedex.identity.observeNavigationEvent
import com.obvedex.identity.ui.internal.RequestLockMethodContract
import com.obvedex.identity.ui.internal.RequestLockMethodContract.RequestLockMethodResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class ChangeLockMethodFlowActivity : AppCompatActivity() {

    private val viewModel: ChangeLockMethodFlowViewModel by viewModels {
        IdentityManager.requireIdentity().ViewModelFactory(this)
    }

    /**
     * Registered as a field so it exists before the activity starts, as the activity result API
     * requires; a dismissed picker clears the result, and a selection starts the change.
     */
    private val resultLauncher =
        registerForActivityResult(RequestLockMethodContract()) { result ->
            when (result) {
                is RequestLockMethodResult.Dismissed -> viewModel.clearLockResult()
                is RequestLockMethodResult.Selected -> viewModel.changeLockMethod(
                    lockMethod = result.lockMethod,
                )
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Forces the view model to be created.
        viewModel.hashCode()

        val mappedResultFlow = MappedStateFlow(viewModel.stateFlow()).filterNotNull()
        // Distinct values are tracked per collection, so a non-null result seen before ON_STOP is
        // delivered again on the next ON_START.
        val activityResultFlow = mappedResultFlow.distinctUntilChanged()
        var mappedResultCollectJob: Job? = null
        lifecycle.addObserver(LifecycleEventObserver { source: LifecycleOwner, event: Lifecycle.Event ->
            when (event) {
                Lifecycle.Event.ON_START -> {
                    // Cancelling first ensures at most one collector is ever running.
                    mappedResultCollectJob?.cancel()
                    mappedResultCollectJob = lifecycleScope.launch {
                        activityResultFlow.collect { result ->
                            setResult(RESULT_OK, Intent().putExtra(RESULT_EXTRA, result))
                            viewModel.setLockResult(result)
                        }
                    }
                }

                Lifecycle.Event.ON_STOP -> {
                    mappedResultCollectJob?.cancel()
                    mappedResultCollectJob = null
                }

                else -> Unit
            }
        })

        viewModel.observeNavigationEvent(this) {
            when (this) {
                is FlowNavigationEvent.RequestLockMethod -> resultLauncher.launch(
                    bundleOf(
                        "show_cancel_button" to this.showCancelButton,
                        "user_require_to_lock_app" to this.userRequiredToLockApp,
                    ),
                )
                is FlowResult.CloseWithResult -> finishWithResult(
                    RESULT_EXTRA,
                    this.result,
                )
                else -> Unit
            }
        }

        // Consumes every back press, clearing the lock result instead of the default back
        // behaviour.
        onBackPressedDispatcher.addCallback { viewModel.clearLockResult() }
    }

    companion object {
        /**
         * Intent extra key used both for the result set on each collected value and for the one
         * passed when closing.
         */
        const val RESULT_EXTRA = "com.obvedex.identity.ChangeLockMethodFlowActivity.RESULT_EXTRA"
    }
}
