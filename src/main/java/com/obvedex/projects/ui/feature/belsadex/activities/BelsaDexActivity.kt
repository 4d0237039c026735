/*
 * Hosts the expense add or update form, choosing the fragment from the kind of ExpenseParams
 * passed in the "extra-params" extra. That extra is written by createIntent and read in
 * initContent. After recreation, the fragment already in R.id.content is reused rather than a new
 * one being added. Whichever fragment is shown becomes the presenter. The submit menu item is
 * tinted from submitEnabled and hidden while the toolbar spinner is visible.
 */
package com.obvedex.projects.ui.feature.belsadex.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import com.obvedex.projects.R
import com.obvedex.projects.ui.abstractions.activities.AbstractModifyActivity
import app.expense.AddExpenseFragment
import expenses.params.AddExpenseParams
import expenses.params.ExpenseParams
import expenses.params.UpdateExpenseParams
import expenses.params.isAddExpenseParams
import app.expense.state.BelsaDexFragment
import belsadex.UpdateExpenseFragment

class BelsaDexActivity : AbstractModifyActivity() {

    override fun getMenuResId(): Int = R.menu.modify_activity

    /**
     * @throws IllegalArgumentException if expense params is not available
     */
    override fun initContent(savedInstanceState: Bundle?) {
        // A missing extra fails fast here rather than producing a form with no data to edit.
        val params = intent
                .getParcelableExtra<ExpenseParams>("extra-params")
                ?: throw IllegalArgumentException("Cannot start BelsaDexActivity without a params object")

        val isAddMode = isAddExpenseParams(params)

        // findFragmentById finds the restored fragment after a configuration change, so the add
        // transaction runs only when the container is empty and never stacks a second form.
        val fragment = supportFragmentManager.findFragmentById(R.id.content)
                ?: when (isAddMode) {
                    // These casts rely on isAddExpenseParams telling the two params subtypes
                    // apart.
                    true -> AddExpenseFragment.newInstance(params as AddExpenseParams)
                    false -> UpdateExpenseFragment.newInstance(params as UpdateExpenseParams)
                }.also { supportFragmentManager.beginTransaction().add(R.id.content, it).commit() }


        // Whichever fragment sits in R.id.content must be a BelsaDexFragment, or
        // this cast throws.
        presenter = fragment as BelsaDexFragment
        updateTitle(isAddMode)
    }

    /**
     * The menu is stored so that it can be used later. If the menu has no submit item, handling
     * falls back to the superclass.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        this.optionsMenu = menu
        val submit = menu.findItem(R.id.action_submit)
        if (submit != null) {
            tintMenuItem(submit, submitEnabled)
            // Hiding submit while the spinner shows keeps the user from submitting again while
            // work is in progress.
            submit.setVisible(toolbarSpinner.visibility != View.VISIBLE)
            return true
        }
        return super.onPrepareOptionsMenu(menu)
    }

    private fun updateTitle(isAddMode: Boolean) {
        // The subtitle is cleared so only the add or edit title remains.
        supportActionBar?.setSubtitle(null)
        setTitle(resources.getString(when (isAddMode) {
            true -> R.string.add_expense_title
            false -> R.string.edit_expense_title
        }))
    }

    companion object {
        /**
         * The extra key must match the one read in initContent.
         */
        fun createIntent(context: Context,
                         params: ExpenseParams):
                Intent = Intent(context, BelsaDexActivity::class.java)
                .putExtra("extra-params", params)
    }
}
