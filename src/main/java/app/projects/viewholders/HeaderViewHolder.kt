/*
 * Binds a list section header with a title and an optional divider; create inflates the header
 * layout and returns a holder around its binding.
 */
package app.projects.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ListHeaderBinding
import com.obvedex.projects.R

class HeaderViewHolder(private val binding: ListHeaderBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(text: String, showDivider: Boolean) {
        binding.setShowDivider(showDivider)
        binding.setTitle(text)
        binding.executePendingBindings()
    }

    companion object {
        /**
         * Exposed as a static method so Java callers can write HeaderViewHolder.create(parent)
         * without going through Companion.
         */
        @JvmStatic
        fun create(parent: ViewGroup): HeaderViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding: ListHeaderBinding =
                    DataBindingUtil.inflate(inflater, R.layout.list_item_header, parent, false)
            return HeaderViewHolder(binding)
        }
    }
}
