/*
 * Base adapter for single-choice lists with a check mark. Subclasses give each item's label and
 * handle clicks; the adapter holds the items and one selected item and binds each row with its
 * label and whether it equals that selection. A click only calls onItemChosen; the check moves
 * only when select is called.
 */
package picker.list

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvedex.projects.presentation.ui.common.bottompicker.adapter.holder.CheckItemViewHolder

abstract class CheckItemAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    CheckItemViewHolder.Listener {

    private val items = mutableListOf<T>()
    private var selected: T? = null

    abstract fun getLabel(item: T): CharSequence
    abstract fun onItemChosen(item: T)

    fun setItems(newItems: List<T>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    fun select(item: T) {
        val index = items.indexOf(item)
        // Items not in the list are ignored and the selection stays.
        if (index < 0) return
        val previous = selected?.let { items.indexOf(it) } ?: -1
        selected = item
        // The row selected earlier is rebound along with the newly selected row, so only one row
        // shows a check mark.
        if (previous >= 0 && previous != index) notifyItemChanged(previous)
        notifyItemChanged(index)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckItemViewHolder {
        return CheckItemViewHolder.create(parent, this)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is CheckItemViewHolder)
            // Matching uses equals, so equal duplicates all show checked.
            holder.bind(getLabel(item), item == selected)
    }

    override fun onClick(vh: CheckItemViewHolder) {
        val pos = vh.adapterPosition
        val item = items[pos]
        onItemChosen(item)
    }
}
