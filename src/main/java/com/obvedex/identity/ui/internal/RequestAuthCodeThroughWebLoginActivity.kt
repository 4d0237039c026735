/*
 * Connects the view model to the browser. onResume hands the input extra to the view model, which
 * answers with navigation events: LaunchUrl opens Custom Tabs, and the close events finish with a
 * result. The redirect returns through onNewIntent and goes to the view model, which decides when
 * to close.
 */
package com.obvedex.identity.ui.internal

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import app.util.finishWithResult
import auth.lock.AuthEvent
import auth.lock.FlowResult
import auth.lock.IdentityManager
import com.obvedex.identity.observeNavigationEvent

/**
 * The browser step of the login: opens the identity server's authorize URL in Custom Tabs and
 * receives the redirect to `{identity_callback_scheme}://auth` (onNewIntent), then returns an
 * [AuthCodeContract.AuthCodeResult] under [AuthCodeContract.RESULT_KEY].
 */
class RequestAuthCodeThroughWebLoginActivity : AppCompatActivity() {

    private val viewModel: RequestAuthCodeViewModel by viewModels {
        IdentityManager.requireIdentity().ViewModelFactory(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A completed flow without a result is reported as Cancelled; any event not listed is
        // ignored.
        viewModel.observeNavigationEvent(this) {
            when (this) {
                is LaunchUrl -> launchBrowser(url)
                is FlowResult.CloseWithResult -> finishWithResult(AuthCodeContract.RESULT_KEY, result)
                is FlowResult.CloseWithError ->
                    finishWithResult(AuthCodeContract.RESULT_KEY, AuthCodeContract.AuthCodeResult.Error(throwable))
                FlowResult.FlowResultCompleted ->
                    finishWithResult(AuthCodeContract.RESULT_KEY, AuthCodeContract.AuthCodeResult.Cancelled)
                else -> Unit
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the browser, so the view model receives
        // the input each time.
        viewModel.onResume(intent.getStringExtra(AuthCodeContract.INPUT_KEY))
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        viewModel.onIntentReceived(intent)
    }

    private fun launchBrowser(url: String) {
        val packageId = viewModel.getEnabledBrowserPackage()
        // Dispatched before the launch, with "Unknown" when no browser package is enabled.
        IdentityManager.requireIdentity().eventBus.dispatchEvent(AuthEvent.BrowserLoginStarted(packageId ?: "Unknown"))
        viewModel.onLoading()
        val customTabs = CustomTabsIntent.Builder().build()
        // Custom Tabs is tied to that browser only when one is known; otherwise the system
        // chooses.
        if (packageId != null) customTabs.intent.setPackage(packageId)
        // If the first launch throws, the launch is retried without a package; if that fails too,
        // the view model gets the error.
        runCatching { customTabs.launchUrl(this, Uri.parse(url)) }
            .recoverCatching {
                // The remembered browser is gone: let the system pick one.
                customTabs.intent.setPackage(null)
                customTabs.launchUrl(this, Uri.parse(url))
            }
            .onFailure { viewModel.onError(it) }
    }
}
