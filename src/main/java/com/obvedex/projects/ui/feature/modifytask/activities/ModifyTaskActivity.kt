/*
 * Picks the task form from the kind of params, reuses the form already in the container after
 * recreation, and wires the inherited presenter so that submit and back go to that form. The
 * options menu mirrors the form's state. The submit item is tinted by submitEnabled and hidden
 * while the toolbar spinner shows, and the form's switches invalidate the menu so it is redrawn.
 */
package com.obvedex.projects.ui.feature.modifytask.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import app.lifecycle.ModifyTaskListener
import app.task.params.AddTaskParams
import app.task.params.TaskParams
import app.task.params.UpdateTaskParams
import app.task.state.BaseModifyTaskFragment
import app.ui.common.LockMethod
import com.obvedex.projects.R
import com.obvedex.projects.ui.abstractions.activities.AbstractModifyActivity
import selection.AddTaskFragment
import taskedit.UpdateTaskFragment

/**
 * Hosts the task form: [AddTaskFragment] for [AddTaskParams] (the project details' add-task
 * action) and [UpdateTaskFragment] for [UpdateTaskParams] (the task screen's edit action). The
 * submit action asks the form to save; the toolbar spinner shows the form's progress.
 */
class ModifyTaskActivity : AbstractModifyActivity(), ModifyTaskListener {

    override fun getMenuResId(): Int = R.menu.modify_activity

    override fun initContent(savedInstanceState: Bundle?) {
        // Params are required on every creation, not just the first.
        val params: TaskParams = intent.getParcelableExtra(EXTRA_PARAMS)
            ?: throw IllegalArgumentException("Cannot start ModifyTaskActivity without task params")
        // The when has no else, so a new kind of TaskParams needs a branch here; a fragment in the
        // container that is not a BaseModifyTaskFragment fails the cast.
        val form = (supportFragmentManager.findFragmentById(R.id.content) ?: when (params) {
            is AddTaskParams -> AddTaskFragment.newInstance(params)
            is UpdateTaskParams -> UpdateTaskFragment.newInstance(params)
        }.also { supportFragmentManager.beginTransaction().add(R.id.content, it).commit() }) as BaseModifyTaskFragment<*>
        // The form is used directly, so the presenter works even before the asynchronous commit
        // has run.
        currentFragment = form
        presenter = object : LockMethod {
            override fun submit() = form.onViewReady()
            override fun consumeBackPress(): Boolean = form.onBackPressed()
        }
        supportActionBar?.subtitle = null
        setTitle(if (params is AddTaskParams) R.string.modify_task_add_title else R.string.modify_task_edit_title)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        optionsMenu = menu
        menu.findItem(R.id.action_submit)?.let {
            tintMenuItem(it, submitEnabled)
            // Submit is hidden while the form's progress shows.
            it.isVisible = toolbarSpinner.visibility != View.VISIBLE
        }
        return true
    }

    override fun getDateItems(): View? = toolbarSpinner

    /**
     * Invalidating reruns onPrepareOptionsMenu, which reapplies the tint and the spinner check.
     */
    override fun onSwitchedOn() = invalidateOptionsMenu()

    override fun onSwitchedOff() = invalidateOptionsMenu()

    override fun onBillableChanged(isBillable: Boolean) = setSubmitEnabled(isBillable)

    companion object {
        private const val EXTRA_PARAMS = "modify-task-params"

        @JvmStatic
        fun createIntent(context: Context, params: TaskParams): Intent =
            Intent(context, ModifyTaskActivity::class.java).putExtra(EXTRA_PARAMS, params)
    }
}
