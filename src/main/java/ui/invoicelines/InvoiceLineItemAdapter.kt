/*
 * Shows a list of invoice line items, keeping its own copy of the list and passing shared quantity
 * and unit-cost formatters to each holder on bind. updateLineItems replaces the whole list and
 * redraws every row.
 */
package ui.invoicelines

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.helpers.ExpenseFormatter
import com.obvedex.projects.infrastructure.data.model.invoice.InvoiceLineItem
import platform.ResourceProvider

class InvoiceLineItemAdapter(
    val appResources: ResourceProvider
) : RecyclerView.Adapter<InvoiceLineItemViewHolder>() {

    private val lineItems = mutableListOf<InvoiceLineItem>()

    override fun getItemCount(): Int {
        return lineItems.size
    }

    /**
     * Each formatter is built on first bind and reused for every row after that.
     */
    private val qtyFormatter by lazy { ExpenseFormatter.createQuantityFormat(appResources) }
    private val costFormatter by lazy { ExpenseFormatter.createUnitCostFormat(appResources) }

    override fun onBindViewHolder(holder: InvoiceLineItemViewHolder, position: Int) {
        holder.bind(lineItems[position], qtyFormatter, costFormatter)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, 
        viewType: Int
    ): InvoiceLineItemViewHolder {
        return InvoiceLineItemViewHolder.create(parent)
    }

    fun updateLineItems(lineItems: List<InvoiceLineItem>) {
        // Clearing and then copying keeps the adapter's list separate from the caller's list.
        this.lineItems.clear()
        this.lineItems.addAll(lineItems)
        notifyDataSetChanged()
    }
}
