/*
 * Shows a checkable list row with title, description and check state taken from a CheckableItem.
 * Tapping the row flips isChecked on the item object itself and then pushes the new value to the
 * binding, so the item, not the view, holds the selection.
 */
package app.projects.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.common.CheckableItem
import app.databinding.CheckableListItemBinding
import com.obvedex.projects.R

class CheckableViewHolder private constructor(private val binding: CheckableListItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(viewModel: CheckableItem) {
        binding.setTitle(viewModel.title)
        binding.setItemDescription(viewModel.subtitle)
        binding.setChecked(viewModel.isChecked)
        with(binding) {
            // Set again on every bind so the closure captures the current item; otherwise a
            // recycled holder would toggle the item it showed before.
            setOnClick(View.OnClickListener {
                viewModel.apply { isChecked = !isChecked }
                binding.setChecked(viewModel.isChecked)
            })
        }

        binding.executePendingBindings()
    }

    companion object {
        fun create(parent: ViewGroup): CheckableViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding: CheckableListItemBinding = DataBindingUtil.inflate(
                inflater,
                R.layout.list_item_checkable,
                parent,
                false
            )
            return CheckableViewHolder(binding)
        }
    }
}
