/*
 * Starts quote creation for one project and picks an amount-based form or a tasks-and-expenses
 * form from the method carried in the launch intent. createIntent stores the project id and the
 * method as extras. onCreate reads both extras before calling super, then sets the title from the
 * method's title resource. initContent reuses a fragment already in the content container, or adds
 * a new one, and assigns it to the inherited presenter as a LockMethod.
 */
package com.obvedex.projects.ui.feature.quotes.create

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import com.obvedex.projects.R
import app.quote.display.QuoteTitleOption
import com.obvedex.projects.ui.abstractions.activities.AbstractModifyActivity
import com.obvedex.projects.ui.feature.quotes.create.tasksexpenses.CreateTasksExpensesQuoteFragment
import app.quote.CreateAmountQuoteFragment
import app.ui.common.LockMethod

/**
 * Activity for creating a quote.
 *
 * The quote method passed in the launch intent determines which fragment is shown.
 */
class CreateQuoteActivity : AbstractModifyActivity() {

    /**
     * This chooses which form initContent builds and which title resource onCreate shows.
     */
    private lateinit var method: QuoteTitleOption

    private lateinit var projectId: String

    override fun getMenuResId() = R.menu.modify_activity

    override fun initContent(savedInstanceState: Bundle?) {
        // After the activity is recreated, the fragment manager restores the earlier fragment, so
        // reusing a fragment found here avoids adding a second one on top.
        var f = supportFragmentManager.findFragmentById(R.id.content)

        if (f == null) {
            // This when is used as an expression, so it must cover every QuoteTitleOption value,
            // and a new value needs its own branch here.
            f = when (method) {
                QuoteTitleOption.PROJECT_AMOUNT -> {
                    CreateAmountQuoteFragment.newInstance(projectId)
                }
                QuoteTitleOption.TASKS_EXPENSES -> {
                    CreateTasksExpensesQuoteFragment.newInstance(projectId)
                }
            }
            supportFragmentManager.beginTransaction().add(R.id.content, f).commit()
        }

        // Each created fragment is cast to LockMethod, so a fragment type that does not implement
        // it would throw ClassCastException at this line.
        presenter = f as LockMethod
        supportActionBar?.setSubtitle(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both extras must be read before super.onCreate, which leads to initContent and needs
        // method and projectId already set; a missing extra fails fast instead of leaving a
        // lateinit unset.
        method = intent.getSerializableExtra(EXTRA_QUOTE_METHOD) as QuoteTitleOption?
                ?: throw IllegalStateException("Quote creation screen reached without parameters")

        projectId = intent.getStringExtra(EXTRA_PROJECT_ID)
                ?: throw IllegalStateException("Quote creation screen reached without parameters")

        super.onCreate(savedInstanceState)
        setTitle(getString(method.titleId))
    }

    /**
     * The menu is kept in optionsMenu and the submit item is tinted by submitEnabled. A menu
     * without action_submit falls back to the superclass result instead of returning true.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        optionsMenu = menu
        val submitItem = menu.findItem(R.id.action_submit)

        when {
            submitItem != null -> {
                tintMenuItem(submitItem, submitEnabled)
                // For example, while the toolbar spinner is VISIBLE the submit item is hidden, and
                // while the spinner is GONE or INVISIBLE the item shows.
                submitItem.isVisible = toolbarSpinner.visibility != View.VISIBLE
            }
            else -> return super.onPrepareOptionsMenu(menu)
        }

        return true
    }

    companion object {

        private const val EXTRA_PROJECT_ID = "extra-project-id"

        private const val EXTRA_QUOTE_METHOD = "extra-quote-method-id"

        /**
         * The extra keys are private, so this is the way callers build an intent carrying both
         * extras that onCreate requires.
         */
        fun createIntent(context: Context, projectId: String, quoteMethod: QuoteTitleOption): Intent {
            return Intent(context, CreateQuoteActivity::class.java).apply {
                putExtra(EXTRA_PROJECT_ID, projectId)
                putExtra(EXTRA_QUOTE_METHOD, quoteMethod)
            }
        }
    }
}
