/*
 * Fills one invoice line row from a line item; instances are built only through create, which
 * inflates the row binding.
 */
package ui.invoicelines

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.InvoiceLineItemBinding
import app.helpers.NumberFormatter
import com.obvedex.projects.R
import com.obvedex.projects.infrastructure.data.model.invoice.InvoiceLineItem

class InvoiceLineItemViewHolder private constructor(private val binding: InvoiceLineItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        lineItem: InvoiceLineItem,
        qtyFormatter: NumberFormatter,
        costFormatter: NumberFormatter
    ) {
        binding.setTitle(lineItem.name.orEmpty())
        // A missing total leaves the amount null; otherwise the amount is shown with two decimals.
        binding.setAmount(if (lineItem.total != null) {
            NumberFormatter.TWO_DECIMALS.format(lineItem.total!!.value)
        } else {
            null
        })

        // The subtitle appears only when there is a quantity, and a missing unit price is
        // formatted as 0.0, so quantity 2 with no price fills the format string with 2 and a zero
        // cost.
        val subtitle = if (lineItem.quantity != null) itemView.resources.getString(
            R.string.format_string_expense_detail,
            qtyFormatter.format(lineItem.quantity),
            costFormatter.format(lineItem.unitPrice?.value ?: 0.0)
        ) else null
        binding.setSubtitle(subtitle)
    }

    companion object {
        fun create(parent: ViewGroup): InvoiceLineItemViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = InvoiceLineItemBinding.inflate(inflater, parent, false)
            return InvoiceLineItemViewHolder(binding)
        }
    }
}
