/*
 * Runs the version check: onCreate attaches this view and starts the presenter's check, which
 * answers through the VersionCheckView calls. The answer either reveals the update content or
 * restarts the app from the launcher.
 */
package com.obvedex.projects.ui.feature.version

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.support.launchIntent
import app.versioncheck.VersionCheckPresenter
import app.versioncheck.VersionCheckView
import com.obvedex.projects.R
import injection.InjectingActivity
import javax.inject.Inject
import ui.fabmenu.ItemAdapter

/**
 * Forced update: asks the server whether this version may still be used, and either shows the
 * update screen or goes back to the start.
 */
class VersionCheckActivity : InjectingActivity(), VersionCheckView {

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, VersionCheckActivity::class.java)
    }

    @Inject
    lateinit var presenter: VersionCheckPresenter

    private lateinit var content: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_version_check)
        content = findViewById(R.id.version_check_content)
        // The update button is the only way out of this screen other than a restart.
        findViewById<View>(R.id.version_check_update_button).setOnClickListener { openStore() }
        presenter.attachView(this)
        presenter.checkVersion()
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    /**
     * Only the check's progress indicator is bound; the other two loading views are passed as
     * null.
     */
    override fun setProgressManager(progressManager: ItemAdapter) {
        progressManager.bindLoadingViews(null, findViewById(R.id.version_check_progress), null)
    }

    override fun showUpdateRequired() {
        // Only this call makes the update content visible.
        content.visibility = View.VISIBLE
    }

    override fun navigateToAuthentication() = restart()

    override fun navigateToLogin() = restart()

    /** The checks start again from the launcher. */
    private fun restart() {
        // finish drops this screen, so back does not return to it.
        startActivity(launchIntent(this))
        finish()
    }

    private fun openStore() {
        // The market scheme opens the store app on this package's page.
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        try {
            startActivity(market)
        } catch (e: ActivityNotFoundException) {
            // With no app to handle the market URI, the store's web page opens in a browser.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }
}
