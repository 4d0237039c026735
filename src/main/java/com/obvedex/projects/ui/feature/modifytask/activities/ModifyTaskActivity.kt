package com.obvedex.projects.ui.feature.modifytask.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.task.params.AddTaskParams
import app.task.params.TaskParams
import app.task.params.UpdateTaskParams
import com.obvedex.projects.R
import injection.InjectingActivity
import selection.AddTaskFragment
import taskedit.UpdateTaskFragment

/**
 * Hosts the task form: [AddTaskFragment] for [AddTaskParams] (the project details' add-task
 * action) and [UpdateTaskFragment] for [UpdateTaskParams] (the task screen's edit action).
 */
class ModifyTaskActivity : InjectingActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modify_task)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val params: TaskParams = intent.getParcelableExtra(EXTRA_PARAMS)!!
        setTitle(if (params is AddTaskParams) R.string.modify_task_add_title else R.string.modify_task_edit_title)
        if (savedInstanceState == null) {
            val fragment = when (params) {
                is AddTaskParams -> AddTaskFragment.newInstance(params)
                is UpdateTaskParams -> UpdateTaskFragment.newInstance(params)
            }
            supportFragmentManager.beginTransaction().add(R.id.content, fragment).commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /** Callers that cannot name this class put the params under this key. */
        private const val EXTRA_PARAMS = "modify-task-params"

        @JvmStatic
        fun createIntent(context: Context, params: TaskParams): Intent =
            Intent(context, ModifyTaskActivity::class.java).putExtra(EXTRA_PARAMS, params)
    }
}
