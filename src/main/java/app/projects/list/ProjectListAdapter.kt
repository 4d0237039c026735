/*
 * Shows a list of projects in a RecyclerView, optionally followed by a single footer row, and
 * supplies section headers through HeaderAdapter. update() replaces the whole list, the search
 * text, the sort and the filter, then redraws everything. showFooter() turns the footer on, and
 * nothing here turns it off. Headers exist only for deadline sorts: rows are grouped by their
 * formatted deadline date, or by a fallback string when there is no deadline. Rows with equal
 * header text share one header id. Project rows and the footer share one listener.
 */
package app.projects.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ListHeaderBinding
import app.synotor.SynoTorViewHolder
import app.filter.QueryScope
import app.filter.SortOption
import app.projects.viewholders.ProjectViewHolder
import app.ui.common.ProjectItemListener
import com.obvedex.projects.R
import com.obvedex.projects.infrastructure.data.model.project.Project
import datetime.DateFormatter
import headers.HeaderAdapter
import platform.ResourceProvider

class ProjectListAdapter(
    private val appResources: ResourceProvider,
    private val listener: ProjectListListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>(), HeaderAdapter<ProjectListAdapter.HeaderViewHolder> {

    /**
     * The adapter owns this list; update() copies the given items into it rather than keeping the
     * caller's list.
     */
    private val projects: MutableList<Project> = mutableListOf()
    private var searchText: String? = null
    private var sortOrder: SortOption? = null
    private var filter: QueryScope? = null
    private var hasFooter: Boolean = false

    private fun getHeaderText(position: Int): String {
        // The footer position has no project, so it gets no header text.
        if (position >= projects.size) {
            return ""
        }

        return when (sortOrder) {
            // For example, two projects due on the same date give the same text and fall under one
            // header. All projects without a deadline share the fallback string.
            SortOption.DEADLINE_ASC, SortOption.DEADLINE_DESC -> {
                val deadline = projects[position].deadline

                val localDate = deadline?.toLocalDate()
                localDate?.let {
                    DateFormatter.format(localDate)
                } ?: appResources.getString(R.string.project_details_header_no_deadline)
            }

            else -> ""
        }

    }

    override fun getHeaderId(position: Int): Long {
        // A header id of -1 means no header. That is the case for the footer, and for any row
        // before update() has supplied both a sort and a filter.
        if (getItemViewType(position) == VIEW_TYPE_FOOTER
            || sortOrder == null
            || filter == null
        ) {
            return -1
        }

        val headerTitle = getHeaderText(position)
        if (headerTitle.isEmpty()) {
            return -1
        }

        // The id comes from the header text, so consecutive rows with equal text get the same
        // header.
        return headerTitle.hashCode().toLong()
    }

    override fun getItemCount(): Int {
        // The footer adds one row after the projects. For example, 5 projects plus a footer gives
        // 6 rows; with no projects there are no rows, so the empty state shows.
        return projects.size + if (hasFooter && projects.isNotEmpty()) 1 else 0
    }

    override fun getItemId(position: Int): Long {
        // Item ids are derived from each project's projectId hash.
        return projects[position].projectId.hashCode().toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // Any position past the last project is the footer.
        if (position < projects.size) {
            return VIEW_TYPE_DEFAULT
        }

        return VIEW_TYPE_FOOTER
    }

    override fun bindHeader(viewholder: HeaderViewHolder, position: Int) {
        viewholder.bind(getHeaderText(position), position == 0)
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): HeaderViewHolder {
        return HeaderViewHolder.create(parent)
    }

    fun update(
        items: List<Project>?,
        textQuery: String?,
        sort: SortOption?,
        filters: QueryScope?
    ) {
        searchText = textQuery
        sortOrder = sort
        filter = filters

        // The list is cleared even when items is null, which leaves the adapter empty.
        projects.clear()
        items?.let { projects.addAll(items) }
        // Redraws every row, with no per-item change events.
        notifyDataSetChanged()
    }

    fun showFooter() {
        hasFooter = true
        notifyDataSetChanged()
    }

    fun getSortOrder(): SortOption? {
        return sortOrder
    }

    fun getFilter(): QueryScope? {
        return filter
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only project rows need binding; a null search text is passed as an empty string.
        when (holder) {
            is ProjectViewHolder -> holder.bind(projects[position], searchText ?: "")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_DEFAULT -> ProjectViewHolder.create(parent, listener)
            VIEW_TYPE_FOOTER -> SynoTorViewHolder.create(parent, listener)
            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

    class HeaderViewHolder(private val binding: ListHeaderBinding) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            fun create(container: ViewGroup): HeaderViewHolder {
                val layoutInflater = LayoutInflater.from(container.context)
                val binding = ListHeaderBinding.inflate(layoutInflater, container, false)
                return HeaderViewHolder(binding)
            }
        }

        fun bind(text: String, isFirst: Boolean) {
            binding.setTitle(text)
            binding.setShowDivider(false)
            binding.executePendingBindings()
        }
    }

    /**
     * One listener serves both project rows and the footer's learn-more action.
     */
    interface ProjectListListener : ProjectItemListener, SynoTorViewHolder.OnLearnMoreListener

    companion object {
        private const val VIEW_TYPE_DEFAULT = 0
        private const val VIEW_TYPE_FOOTER = 1
    }
}
