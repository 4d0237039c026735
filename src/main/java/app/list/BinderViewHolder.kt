/*
 * Wraps a view inflated from an ItemBinder's layout and forwards each item it binds to that
 * binder.
 */
package app.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class BinderViewHolder<VM> private constructor(
    itemView: View,
    private val binder: ItemBinder<VM>
) : RecyclerView.ViewHolder(itemView) {
    fun bind(viewModel: Any) {
        // The cast is unchecked because VM is erased, so an item of the wrong type fails only
        // inside bindView.
        @Suppress("UNCHECKED_CAST")
        binder.bindView(itemView, viewModel as VM)
    }

    companion object {
        fun <VM> create(parent: ViewGroup, binder: ItemBinder<VM>): BinderViewHolder<VM> {
            val view = LayoutInflater.from(parent.context).inflate(binder.layoutResId, parent, false)
            binder.onViewInflated(view)
            return BinderViewHolder(view, binder)
        }
    }
}
