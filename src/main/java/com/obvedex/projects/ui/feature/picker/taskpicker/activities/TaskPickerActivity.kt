/*
 * Loads the tasks of the project named in the launch intent, lists the chargeable ones before the
 * others, and finishes with the tapped task as a TaskSelection. The adapter reports taps through
 * this activity's onTaskSelected. Up finishes without a result, which the project picker treats as
 * a cancel, so that picker stays open.
 */
package com.obvedex.projects.ui.feature.picker.taskpicker.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.projects2.TaskRepository
import app.ui.common.TaskSelectionListener
import com.obvedex.projects.R
import com.obvedex.projects.infrastructure.data.model.tasks.Task
import com.obvedex.projects.ui.feature.picker.taskpicker.adapters.TaskPickerRecyclerViewAdapter
import injection.InjectingActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import selection2.TaskSelection
import javax.inject.Inject

/**
 * Lists the active tasks of a project, chargeable ones first, and returns the one tapped under
 * "bundle-task-key".
 */
class TaskPickerActivity : InjectingActivity(), TaskSelectionListener {

    @Inject lateinit var taskRepository: TaskRepository

    private var loading = Disposables.disposed()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_picker_list)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.task_picker_title)
        // The project id extra must be present and non-null; otherwise this throws and the screen
        // fails to open.
        val projectId = intent.getStringExtra(EXTRA_PROJECT_ID)!!
        // Passing this makes taps arrive at onTaskSelected.
        val adapter = TaskPickerRecyclerViewAdapter(this)
        val list: RecyclerView = findViewById(R.id.recycler_view)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        val progress: ProgressBar = findViewById(R.id.progress_bar)
        val empty: TextView = findViewById(R.id.empty_text)
        // Set before loading, so an empty result shows the task message; a failure replaces it
        // with the load error.
        empty.setText(R.string.task_picker_empty)
        progress.visibility = View.VISIBLE
        // Fetched on the io scheduler and delivered on the main thread; a new fetch runs on each
        // creation.
        loading = taskRepository.getTasks(projectId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ holder ->
                progress.visibility = View.GONE
                // Example: chargeable [A, B] and non-chargeable [C] are listed as A, B, C, and
                // each group keeps the repository's order.
                val tasks = holder.chargeable + holder.nonChargeable
                adapter.setTasks(tasks)
                empty.visibility = if (tasks.isEmpty()) View.VISIBLE else View.GONE
            }, {
                progress.visibility = View.GONE
                empty.setText(R.string.project_picker_load_error)
                empty.visibility = View.VISIBLE
            })
    }

    override fun onDestroy() {
        // Disposing stops a pending load from updating the views of a finished activity.
        loading.dispose()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onTaskSelected(task: Task) {
        // Only the id and name are returned; the project picker copies this extra into its own
        // result.
        setResult(Activity.RESULT_OK, Intent().putExtra(BUNDLE_TASK_KEY, TaskSelection(task.taskId, task.name)))
        finish()
    }

    companion object {
        private const val EXTRA_PROJECT_ID = "extra-project-id"
        private const val BUNDLE_TASK_KEY = "bundle-task-key"

        @JvmStatic
        fun createIntent(context: Context, projectId: String?): Intent =
            Intent(context, TaskPickerActivity::class.java).putExtra(EXTRA_PROJECT_ID, projectId)
    }
}
