/*
 * Lists quotes in a RecyclerView. updateModels sorts a copy of the models with
 * DatedItemComparator(false) into items, which is the adapter's only state, then redraws.
 * onBindViewHolder fills each row from items, and a row tap passes that row's model to the
 * Listener.
 */
package app.overview

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.sorting.DatedItemComparator
import com.obvedex.projects.R
import platform.ResourceProvider

/**
 * The quotes of the project overview, newest first; a tap goes to the [Listener].
 */
class QuoteListAdapter(
    private val appResources: ResourceProvider,
    private val listener: Listener
) : RecyclerView.Adapter<QuoteListAdapter.QuoteViewHolder>() {

    interface Listener {
        fun onQuoteClick(model: QuoteListModel)
    }

    private var items: List<QuoteListModel> = emptyList()

    fun updateModels(models: List<QuoteListModel>) {
        // sortedWith leaves the caller's list in its own order, and notifyDataSetChanged rebinds
        // every row.
        items = models.sortedWith(DatedItemComparator(false))
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = QuoteViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.list_item_overview_document, parent, false))

    override fun onBindViewHolder(holder: QuoteViewHolder, position: Int) {
        val model = items[position]
        holder.number.text = model.number ?: appResources.getString(R.string.project_overview_no_number)
        holder.status.text = model.status
        // A value is formatted to two decimals in the default locale, so 12.5 shows as 12.50. A
        // null total or value shows blank, and a null number shows the no-number string.
        holder.total.text = model.total?.value?.let { "%.2f".format(it) } ?: ""
        holder.itemView.setOnClickListener { listener.onQuoteClick(model) }
    }

    class QuoteViewHolder(view: android.view.View) : RecyclerView.ViewHolder(view) {
        val number: TextView = view.findViewById(R.id.document_number)
        val status: TextView = view.findViewById(R.id.document_status)
        val total: TextView = view.findViewById(R.id.document_total)
    }
}
