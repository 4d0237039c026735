/*
 * Lists the organisations a user can pick, driven by an injected OrgSelectionPresenter. The
 * presenter is attached in onPostCreate and detached in onDestroy. While attached, it calls back
 * through OrgSelectionView to fill the list, report an automatic choice or send the user to login.
 * The footer's logout and web-login buttons, and the retry action, all forward to the presenter.
 * Saving an org ends the screen with RESULT_OK.
 */
package com.obvedex.projects.ui.feature.orgs.activities

import adapters.OrgSelectionAdapter
import analytics.AnalyticsEvent
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import app.databinding.LoginButtonsBinding
import butterknife.BindView
import com.obvedex.projects.R
import com.obvedex.projects.ui.abstractions.activities.AbstractRefreshableEmptyStateRecyclerViewActivity
import app.ui.common.BasePresenter3
import app.errors2.ErrorDetailsView.ErrorDisplayModel
import app.helpers.ThemeColorResolver
import javax.inject.Inject
import app.projects.org.OrgViewModel
import app.orgs.OrgSelectionPresenter
import orgs.OrgSelectionRouter
import app.orgs.OrgSelectionView
import platform.AppNavigator
import platform.ResourceProvider
import sessionlifecycle.SessionAware
import app.support.launchIntent

class OrgSelectionActivity : AbstractRefreshableEmptyStateRecyclerViewActivity<OrgSelectionAdapter>(),
        OrgSelectionView, SessionAware {

    /**
     * The result is set before finish so the calling screen receives RESULT_OK.
     */
    override fun onOrgSaved() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    @Inject lateinit var presenter: OrgSelectionPresenter
    @Inject lateinit var adapter: OrgSelectionAdapter
    @Inject lateinit var router: OrgSelectionRouter
    @Inject lateinit var resources: ResourceProvider
    /**
     * This field is typed AppNavigator but is used only to send AnalyticsEvents through
     * navigateTo.
     */
    @Inject lateinit var analyticsTracker: AppNavigator
    /**
     * The title view is nullable because the binding may leave it unset, so every use of it goes
     * through a safe call.
     */
    @BindView(R.id.title) @JvmField var title: TextView? = null
    lateinit var footerBinding: LoginButtonsBinding

    /**
     * The base class takes the injected instances, so injection must finish before it calls these
     * methods, or the lateinit fields throw.
     */
    override fun createPresenter(): BasePresenter3<*> = presenter
    override fun createAdapter(): OrgSelectionAdapter = adapter
    override fun getRetryClickListener(): View.OnClickListener = View.OnClickListener { onPrimaryClick() }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setupFooter()
        hideLoading()
        // The footer and empty-state texts are set up before attaching, so callbacks from the
        // presenter find them ready.
        presenter.attachView(this)

        // The action bar's own title is hidden, and the heading text goes into the layout's title
        // TextView instead.
        supportActionBar?.apply {
            this.setDisplayShowTitleEnabled(false)
            this@OrgSelectionActivity.title?.setText(R.string.orgs_activity_title)
        }

    }

    override fun onDestroy() {
        // Detaching before super.onDestroy stops the presenter from calling back into a destroyed
        // view.
        presenter.detachView()
        super.onDestroy()
    }

    private fun setupFooter() {
        // Inflated with attachToRoot false, then added to emptyStateAndRecyclerContainer below the
        // list.
        footerBinding = DataBindingUtil.inflate<LoginButtonsBinding>(layoutInflater, R.layout.layout_orgs_footer, emptyStateAndRecyclerContainer, false)
                .apply {
                    logoutButton.setOnClickListener { onSecondaryClick() }
                    loginToWebButton.setOnClickListener { onLoginOnWeb() }
                }
        emptyStateAndRecyclerContainer.addView(footerBinding.root)
    }

    override fun showOrgs(orgs: List<OrgViewModel>) {
        adapter.setItems(orgs)
    }

    override fun navigateToLogin() {
        // The login launch intent is started first, then finishAllActivities finishes the screens.
        startActivity(launchIntent(this))
        finishAllActivities()
    }

    override fun hideLoading() {
        // This passes the empty-state drawable and two text resources to the base class methods,
        // then sets the secondary text to the theme's primary text colour.
        onPageScrolled(R.drawable.empty_state_orgs)
        onCountChanged(R.string.orgs_list_empty_state_primary_text)
        onPageSelected(R.string.orgs_list_empty_state_secondary_text)
        emptyStateSecondaryText.setTextColor(ThemeColorResolver(theme).getTextColorPrimary())
    }

    override fun showEmptyState() {
        // This only records a "no-access" event; the base class empty-state handling is not called
        // here.
        analyticsTracker.navigateTo(AnalyticsEvent("no-access"))
    }

    override fun showSelectedOrgName(orgName: String) {
        Toast.makeText(this, getString(R.string.orgs_auto_selected_message, orgName), Toast.LENGTH_LONG).show()
        // After the toast, the screen closes through the same path as a manual save.
        onOrgSaved()
    }

    override fun showErrorDetails(args: ErrorDisplayModel) {
        super.showErrorDetails(args)
        // Error details show the secondary text in the hint colour, in place of the primary colour
        // set in hideLoading.
        emptyStateSecondaryText.setTextColor(resources.getColor(R.color.xui_text_main_hint))
    }

    /**
     * The retry listener also routes here, so retrying and the primary button do the same thing.
     */
    private fun onPrimaryClick() = presenter.onPrimaryAction()
    private fun onSecondaryClick() = presenter.logout()

    private fun onLoginOnWeb() {
        // The event is sent before the presenter opens the login page.
        analyticsTracker.navigateTo(AnalyticsEvent("login-on-web"))
        presenter.openLoginPage()
    }
}
