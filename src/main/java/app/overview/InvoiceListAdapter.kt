/*
 * Holds a sorted copy of the models and binds each one to a document row showing its number,
 * status label and total. Every bind replaces the row's listeners, so a recycled row always
 * reports the model it now shows.
 */
package app.overview

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.helpers.statusPillStyle
import app.sorting.DatedModelComparator
import com.obvedex.projects.R
import platform.ResourceProvider

/**
 * The invoices (and deposits and credit notes) of the project overview, newest first; taps go to
 * the [Listener].
 */
class InvoiceListAdapter(
    private val appResources: ResourceProvider,
    private val listener: Listener
) : RecyclerView.Adapter<InvoiceListAdapter.InvoiceViewHolder>() {

    interface Listener {
        fun onInvoiceClick(model: InvoiceListModel)
        fun onInvoiceLongClick(model: InvoiceListModel)
    }

    private var items: List<InvoiceListModel> = emptyList()

    /**
     * sortedWith returns a new list, so the caller's list keeps its order. notifyDataSetChanged
     * then rebinds every row.
     */
    fun updateModels(models: List<InvoiceListModel>) {
        items = models.sortedWith(DatedModelComparator(false))
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = InvoiceViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.list_item_overview_document, parent, false))

    override fun onBindViewHolder(holder: InvoiceViewHolder, position: Int) {
        val model = items[position]
        holder.number.text = model.number ?: appResources.getString(R.string.project_overview_no_number)
        // statusPillStyle returns a pair, and its second value, chosen from the status and the due
        // date, is used as the label's string resource.
        holder.status.text = appResources.getString(statusPillStyle(model.status, model.dueDate).second)
        // Formatted in the default locale: a total of 12.5 shows as 12.50, or as 12,50 where a
        // comma is the decimal mark. A missing total shows blank.
        holder.total.text = model.total?.value?.let { "%.2f".format(it) } ?: ""
        holder.itemView.setOnClickListener { listener.onInvoiceClick(model) }
        // Returning true consumes the long press, so no click follows it.
        holder.itemView.setOnLongClickListener {
            listener.onInvoiceLongClick(model)
            true
        }
    }

    /**
     * The views are looked up once per holder, not on every bind.
     */
    class InvoiceViewHolder(view: android.view.View) : RecyclerView.ViewHolder(view) {
        val number: TextView = view.findViewById(R.id.document_number)
        val status: TextView = view.findViewById(R.id.document_status)
        val total: TextView = view.findViewById(R.id.document_total)
    }
}
