/*
 * Shows the login flow layout and hands the flow's result back to the launching caller. The
 * activity shares its view model with the fragments it hosts. It collects the view model's state
 * and acts only when the state carries a non-null result that differs from the last one. That
 * result is put into an intent extra, returned with RESULT_OK, and the activity then finishes.
 */
package com.obvedex.identity.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import auth.lock.IdentityManager
import com.obvedex.projects.R
import com.obvedex.identity.collectWithLifecycle
import host.IdentityHost
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

/**
 * Hosts the login flow screen. Once the flow produces a result, it is handed back to the caller
 * through `setResult` and the activity finishes.
 */
internal class LoginFlowActivity : AppCompatActivity(), IdentityHost {

    /**
     * The factory comes from the identity returned by IdentityManager.requireIdentity(), and
     * fragments that use activityViewModels get this same instance.
     */
    private val viewModel by viewModels<LoginFlowViewModel> {
        IdentityManager.requireIdentity().ViewModelFactory(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Ensure we handle system bar colors before Super.
        with(window) {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // The status bar colour only takes effect when the window draws the system bar
            // backgrounds and is not translucent.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
        }

        super.onCreate(savedInstanceState)
        setContentView(R.layout.identity_login_flow_activity)
        // This enabled callback takes over the back press, so the activity does not finish on back
        // and the view model's lock state is cleared instead.
        onBackPressedDispatcher.addCallback { viewModel.clearLockState() }
        // With filterNotNull and distinctUntilChanged, the collector runs once for each new
        // non-null result and never for states without one.
        collectWithLifecycle(
            viewModel.stateFlow().map { it.result }.filterNotNull().distinctUntilChanged()
        ) { result ->
            val data = Intent()
            data.putExtra(
                "com.obvedex.identity.LoginFlowActivity.RESULT_EXTRA",
                result,
            )
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }
}
