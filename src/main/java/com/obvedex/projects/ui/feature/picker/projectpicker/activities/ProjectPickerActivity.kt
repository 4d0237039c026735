/*
 * Loads the in-progress projects on each creation, sorts them by name and lists them. A tap either
 * finishes with the project or, when the launch asked for a task, starts the task picker for that
 * project. The chosen project is held in chosen and saved with the instance state, so when the
 * task picker returns, even to a recreated activity, the result combines its task extras with the
 * project. Back or up without a choice finishes with no data.
 */
package com.obvedex.projects.ui.feature.picker.projectpicker.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.filter.ProjectStatus
import app.filter.QueryScope
import app.projects2.ProjectRepository
import com.obvedex.projects.R
import com.obvedex.projects.infrastructure.data.model.project.Project
import com.obvedex.projects.ui.feature.picker.taskpicker.activities.TaskPickerActivity
import injection.InjectingActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import selection2.ProjectSelection
import javax.inject.Inject

/**
 * Lists the projects in progress and returns the one tapped, under "bundle-project-key". When the
 * caller asks for a task too, the task picker of the chosen project follows, and its choice is
 * returned with the project under "bundle-task-key".
 */
class ProjectPickerActivity : InjectingActivity() {

    @Inject lateinit var projectRepository: ProjectRepository

    /**
     * Read from the launch intent; a missing extra means only the project is returned.
     */
    private var requireTask = false
    /**
     * Set before the task picker starts and read when it returns; it is saved because this
     * activity may be recreated in between.
     */
    private var chosen: ProjectSelection? = null
    /**
     * Starts disposed, so onDestroy can dispose it even before a load is subscribed.
     */
    private var loading = Disposables.disposed()
    private val adapter = ProjectsAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_picker_list)
        requireTask = intent.getBooleanExtra(EXTRA_REQUIRE_TASK, false)
        chosen = savedInstanceState?.getParcelable(BUNDLE_PROJECT_KEY)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.project_picker_title)
        val list: RecyclerView = findViewById(R.id.recycler_view)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        // Runs on each creation, so a recreated picker fetches the list again.
        load()
    }

    private fun load() {
        val progress: ProgressBar = findViewById(R.id.progress_bar)
        val empty: TextView = findViewById(R.id.empty_text)
        progress.visibility = View.VISIBLE
        // The fetch runs on the io scheduler and both outcomes arrive on the main thread, where
        // the views are touched.
        loading = projectRepository.getProjects(false, ProjectStatus.INPROGRESS, QueryScope.ANY)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ projects ->
                progress.visibility = View.GONE
                // Lowercasing makes the order case-insensitive: Beta, alpha, Gamma are listed as
                // alpha, Beta, Gamma.
                adapter.projects = projects.sortedBy { it.name.lowercase() }
                empty.visibility = if (projects.isEmpty()) View.VISIBLE else View.GONE
            }, {
                progress.visibility = View.GONE
                // The empty text becomes the error message, so one view serves both cases.
                empty.setText(R.string.project_picker_load_error)
                empty.visibility = View.VISIBLE
            })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(BUNDLE_PROJECT_KEY, chosen)
    }

    override fun onDestroy() {
        // Ends the subscription so a late result does not update this finished activity's views.
        loading.dispose()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // No result was set, so the caller receives RESULT_CANCELED.
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun onProjectChosen(project: Project) {
        val selection = ProjectSelection.create(project)
        chosen = selection
        if (requireTask) {
            startActivityForResult(TaskPickerActivity.createIntent(this, project.projectId), REQUEST_TASK)
        } else {
            setResult(Activity.RESULT_OK, Intent().putExtra(BUNDLE_PROJECT_KEY, selection))
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled task picker leaves this list open, so another project can be picked.
        if (requestCode == REQUEST_TASK && resultCode == Activity.RESULT_OK && data != null) {
            // Copying data keeps the task picker's extras, including its task, and the project is
            // added beside them.
            setResult(Activity.RESULT_OK, Intent(data).putExtra(BUNDLE_PROJECT_KEY, chosen))
            finish()
        }
    }

    private inner class ProjectsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Replacing the list rebinds every row; nothing compares old and new items.
         */
        var projects: List<Project> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getItemCount() = projects.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_picker_two_line, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val project = projects[position]
            holder.itemView.findViewById<TextView>(R.id.text1).text = project.name
            holder.itemView.findViewById<TextView>(R.id.text2).text = project.contactName
            // Set on each bind, so a recycled row reports the project it now shows.
            holder.itemView.setOnClickListener { onProjectChosen(project) }
        }
    }

    companion object {
        private const val EXTRA_REQUIRE_TASK = "require-task-selection-key"
        private const val BUNDLE_PROJECT_KEY = "bundle-project-key"
        /**
         * Only this request's result is handled in onActivityResult.
         */
        private const val REQUEST_TASK = 1700

        @JvmStatic
        fun createIntent(context: Context, requireTask: Boolean): Intent =
            Intent(context, ProjectPickerActivity::class.java).putExtra(EXTRA_REQUIRE_TASK, requireTask)
    }
}
