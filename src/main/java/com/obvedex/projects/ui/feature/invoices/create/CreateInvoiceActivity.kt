package com.obvedex.projects.ui.feature.invoices.create

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.obvedex.projects.R
import analytics.AnalyticsEvent
import app.di2.InvoiceMethod
import app.di2.ItemListener
import app.invoice.method.InvoiceMethodFragment
import platform.AppNavigator
import com.obvedex.projects.ui.abstractions.activities.AbstractModifyActivity
import ui.binding.BaseInvoiceFragment
import com.obvedex.projects.ui.feature.invoices.create.tasknexpenses.TasksExpensesInvoiceFragment
import javax.inject.Inject

class CreateInvoiceActivity : AbstractModifyActivity(), ItemListener {

    private var saving: Boolean = false

    /**
     * Project the invoice is created for, read from the launching intent
     */
    private lateinit var projectId: String

    /**
     * Invoice method to create the invoice with, read from the launching intent
     */
    private lateinit var method: InvoiceMethod

    /**
     * The [AppNavigator] for this activity
     */
    @Inject
    lateinit var analyticsTracker: AppNavigator

    /**
     * Menu ids other than the two save actions are ignored here.
     */
    override fun handleSubmitAction(id: Int) = when (id) {
        R.id.action_save -> notifySave()
        R.id.action_save_and_open -> notifySaveAndOpen()
        else -> {
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val created= super.onCreateOptionsMenu(menu)

        // The save submenu is hidden while a save is in progress, which blocks a second save
        // request. onMenuInvalidated and onMenuRefreshed toggle saving.
        menu.findItem(R.id.save_submenu).isVisible = !saving
        return created;
    }

    /**
     * Find the fragment which is currently selected for display if any
     */
    private fun findContentFragment(): Fragment? {
        return supportFragmentManager.findFragmentById(R.id.content)
    }

    /**
     * If the contained fragment is [SaveCallbacks], tell it to save and not do anything
     */
    private fun notifySave() {
        val fragment = findContentFragment()
        // If the content fragment does not implement SaveCallbacks, the save action does nothing.
        if(fragment is SaveCallbacks){
            fragment.onSave()
        }
    }

    /**
     * If the contained fragment is [SaveCallbacks], tell it to save and open
     */
    private fun notifySaveAndOpen() {
        val fragment = findContentFragment()
        if(fragment is SaveCallbacks){
            fragment.onSaveAndOpen()
        }
    }

    override fun getMenuResId(): Int = R.menu.create_invoice

    override fun initContent(savedInstanceState: Bundle?) {
        // On recreation the fragment manager restores the existing fragment. Replacing it here
        // would lose its state.
        if (savedInstanceState != null) {
            return
        }

        // Load the correct fragment depending on invoice method
        val fragment: BaseInvoiceFragment<*> = when (method) {
            // Whole project and Deposit only use one fragment
            InvoiceMethod.PROJECT_AMOUNT, InvoiceMethod.DEPOSIT -> {
                InvoiceMethodFragment.newInstance(projectId, method)
            }
            // Tasks and Expenses has its own
            InvoiceMethod.TASKS_N_EXPENSES -> {
                TasksExpensesInvoiceFragment.newInstance(projectId)
            }
        }

        supportFragmentManager.beginTransaction()
                .replace(R.id.content, fragment)
                .commit()

        supportActionBar?.setSubtitle(null)
    }

    private fun setTitleForMethod() {
        // Configure title relevant to the invoice method
        setTitle(getString(method.titleId))
    }

    override fun onMenuInvalidated() {
        // The flag is set before the super call so the menu is rebuilt with the save items hidden.
        saving = true
        super.onMenuInvalidated()
    }

    override fun onMenuRefreshed() {
        saving = false
        super.onMenuRefreshed()
    }

    /**
     * RESULT_OK is set before finish so the caller learns an invoice was produced.
     */
    override fun openInvoice(invoiceId: String) {
        setResult(RESULT_OK)
        finish()
    }

    override fun showError(message: String) {
        Snackbar.make(contentContainer, message, Snackbar.LENGTH_LONG).show()
    }

    override fun onBackPressed() {
        // The cancel event is recorded on every back press, before the default back handling runs.
        analyticsTracker.navigateTo(AnalyticsEvent("invoice-save-cancel"))
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The extras are read before super.onCreate, because g5 and the title depend on method and
        // projectId being initialised. A missing extra fails fast here.
        method = intent.getSerializableExtra(EXTRA_METHOD) as InvoiceMethod?
                ?: throw IllegalStateException("extra-method is required")

        projectId = intent.getStringExtra(EXTRA_PROJECT_ID)
                ?: throw IllegalStateException("extra-project-id is required")

        super.onCreate(savedInstanceState)
        // Runs after super.onCreate so the title is applied once the activity has set up its
        // window.
        setTitleForMethod()
    }

    interface SaveCallbacks {

        /**
         * Save the current invoice and do nothing else
         */
        fun onSave()

        /**
         * Save the current invoice and open the newly saved invoice
         */
        fun onSaveAndOpen()

    }

    companion object {

        /**
         * The keys are private, so the activity can only be started through createIntent, which
         * always supplies both extras.
         */
        private const val EXTRA_PROJECT_ID: String = "extra-project-id"
        private const val EXTRA_METHOD: String = "extra-method"

        fun createIntent(context: Context, projectId: String, method: InvoiceMethod): Intent {
            val intent = Intent(context, CreateInvoiceActivity::class.java)
            intent.putExtra(EXTRA_PROJECT_ID, projectId)
            intent.putExtra(EXTRA_METHOD, method)
            return intent
        }

    }

}
