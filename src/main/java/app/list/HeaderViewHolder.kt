/*
 * Inflates and binds the sticky header row, which shows an item's title and a flag derived from
 * its divider setting.
 */
package app.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ViewTextBinding
import com.obvedex.projects.R

class HeaderViewHolder private constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding = DataBindingUtil.bind<ViewTextBinding>(itemView)!!
    fun bind(title: String, expanded: Boolean) {
        binding.setExpanded(expanded)
        binding.setLabel(title)
        binding.executePendingBindings()
    }

    fun bindItem(viewModel: ListItem) {
        // The flag goes in as expanded and is true only when showDivider is set and the header is
        // not at position 0. For example, showDivider true at position 0 gives false.
        bind(viewModel.title, viewModel.showDivider && (adapterPosition != 0))
    }

    companion object {
        fun create(parent: ViewGroup): HeaderViewHolder {
            return HeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_header_indented_divider, parent, false))
        }
    }
}
