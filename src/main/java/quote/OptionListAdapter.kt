/*
 * Shows display options as checkable rows. onCreateViewHolder inflates one binding per row, and
 * onBindViewHolder passes the option at that position to OptionViewHolder, which sets the label,
 * the check mark and the click handler.
 */
package quote

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.QuoteDisplayOptionBinding
import app.quote.display.QuoteItemDisplayOption

class OptionListAdapter(private val options: List<QuoteItemDisplayOption>, val selected: Int, val onClick: (QuoteItemDisplayOption) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return options.size
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates OptionViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val item = options[i]
        (holder as OptionViewHolder).bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = QuoteDisplayOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return OptionViewHolder(binding)
    }

    inner class OptionViewHolder(private val binding: QuoteDisplayOptionBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: QuoteItemDisplayOption) {
            binding.setLabel(itemView.context.getText(item.titleResId))
            // Only the option whose ordinal equals selected is checked. selected is fixed at
            // construction, so a click only reports the option through onClick and does not move
            // the check mark.
            binding.setChecked(item.ordinal == selected)
            binding.setClickHandler(View.OnClickListener { onClick(item) })
        }

    }
}
