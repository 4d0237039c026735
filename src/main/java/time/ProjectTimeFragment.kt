package time

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.projectdetails.GetTasksWithTimeEntries
import app.projectdetails.GetTimeEntriesForProjectParameters
import app.ui2.Visibility
import com.obvedex.projects.R
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry
import injection.FragmentInjector
import io.reactivex.disposables.Disposables
import javax.inject.Inject

/**
 * The Time tab of the project details: the project's time entries, grouped under their tasks,
 * loaded once the tab is first shown.
 */
class ProjectTimeFragment : Fragment(), Visibility {

    @Inject lateinit var tasksWithTimeEntries: GetTasksWithTimeEntries

    private var loading = Disposables.disposed()
    private val adapter = EntriesAdapter()
    private var emptyText: TextView? = null

    override fun onAttach(context: Context) {
        FragmentInjector.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_project_time, container, false)
        val list: RecyclerView = root.findViewById(R.id.recycler_view)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        emptyText = root.findViewById(R.id.empty_text)
        return root
    }

    override fun onVisible() {
        if (!loading.isDisposed) return
        val projectId = requireArguments().getString(PROJECT_ID_KEY)!!
        loading = tasksWithTimeEntries(GetTimeEntriesForProjectParameters(projectId, null))
            .subscribe({ groups ->
                adapter.rows = groups.flatMap { group -> listOf<Any>(group.task.name) + group.timeEntries }
                emptyText?.visibility = if (groups.isEmpty()) View.VISIBLE else View.GONE
            }, {
                emptyText?.setText(R.string.project_time_load_error)
                emptyText?.visibility = View.VISIBLE
            })
    }

    override fun onDestroyView() {
        loading.dispose()
        emptyText = null
        super.onDestroyView()
    }

    private class EntriesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var rows: List<Any> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getItemCount() = rows.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_picker_two_line, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val first = holder.itemView.findViewById<TextView>(R.id.text1)
            val second = holder.itemView.findViewById<TextView>(R.id.text2)
            when (val row = rows[position]) {
                is TimeEntry -> {
                    first.text = row.userName
                    second.text = "${row.date ?: ""} · ${row.duration / 60}h ${row.duration % 60}m"
                    second.visibility = View.VISIBLE
                }
                else -> {
                    first.text = row.toString()
                    second.visibility = View.GONE
                }
            }
        }
    }

    companion object {
        private const val PROJECT_ID_KEY = "project-id-key"

        @JvmStatic
        fun newInstance(projectId: String): ProjectTimeFragment = ProjectTimeFragment().apply {
            arguments = Bundle().apply { putString(PROJECT_ID_KEY, projectId) }
        }
    }
}
