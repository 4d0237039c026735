/*
 * Wraps an inflated check-box list row for a RecyclerView: create inflates the
 * indeterminate-checkable layout into its data binding, and bind hands an EditableContent item to
 * that binding, whose layout expressions decide what the row shows.
 */
package app.projects.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CheckBoxItemBinding
import app.ui.common.EditableContent
import com.obvedex.projects.R

class CheckableIndeterminateViewHolder private constructor(private val binding: CheckBoxItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(viewModel: EditableContent) {
        binding.setItem(viewModel)
        binding.executePendingBindings()
    }

    companion object {
        fun create(parent: ViewGroup): CheckableIndeterminateViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // Inflated with attachToRoot false because RecyclerView adds the row to the parent
            // itself when it lays the row out.
            val binding: CheckBoxItemBinding = DataBindingUtil.inflate(
                inflater,
                R.layout.list_item_indeterminate_checkable,
                parent,
                false
            )
            return CheckableIndeterminateViewHolder(binding)
        }
    }
}
