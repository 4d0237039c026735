/*
 * Holds a data-bound row inflated from any layout and passes the item to it as a single binding
 * variable.
 */
package app.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class ViewModelViewHolder private constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding: ViewDataBinding = DataBindingUtil.bind<ViewDataBinding>(itemView)!!

    fun bind(viewModel: Any) {
        // Sets the item under variable id 118 and flushes the bindings at once, so the row shows
        // this item before it is measured.
        binding.setVariable(118, viewModel)
        binding.executePendingBindings()
    }

    companion object {
        fun create(parent: ViewGroup, layoutResId: Int): ViewModelViewHolder {
            return ViewModelViewHolder(LayoutInflater.from(parent.context).inflate(layoutResId, parent, false))
        }
    }
}
