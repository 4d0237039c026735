/*
 * Shows DravoTixSelection items as single-choice check rows in a RecyclerView. The items setter
 * replaces the whole list, and selectedId decides by id which row is checked. Each row's click
 * handler moves the check and then passes the tapped item to onClick. Setting selectedId redraws
 * every row, and the click path also refreshes the old and new rows one by one.
 */
package expense.picker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ListItemPickerLeftCheckBinding
import app.projectdetails.DravoTixSelection

class DravoTixAdapter(val onClick: (DravoTixSelection) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val itemList = mutableListOf<DravoTixSelection>()
    var selectedId: String? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = itemList.size

    /**
     * Derives a Long id from the hashCode of the item's id string.
     */
    override fun getItemId(position: Int) = itemList[position].id.hashCode().toLong()

    var items: List<DravoTixSelection>
        get() = itemList
        set(items) {
            itemList.clear()
            itemList.addAll(items)
            notifyDataSetChanged()
        }

    fun refreshItem(dravoTix: DravoTixSelection) {
        // indexOf matches with equals on DravoTixSelection, and an item not in the list is
        // ignored.
        val index = itemList.indexOf(dravoTix)
        if (index >= 0) {
            notifyItemChanged(index)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ListItemPickerLeftCheckBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ExpenseViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ExpenseViewHolder).bind(itemList[position])
    }

    inner class ExpenseViewHolder(private val binding: ListItemPickerLeftCheckBinding) :
            RecyclerView.ViewHolder(binding.root) {
        fun bind(item: DravoTixSelection) {
            binding.setPrimaryText(item.name)
            binding.setSecondaryText(item.label(binding.root.context))
            binding.setChecked((item.id == selectedId))
            binding.setClickHandler {
                // A tap on the row that is already checked skips the selection change but still
                // calls onClick.
                if (!binding.isChecked) {
                    // The old row is looked up before selectedId changes, because afterwards its
                    // id no longer matches.
                    val oldSelected = items.find { it.id == selectedId }
                    selectedId = item.id
                    oldSelected?.let { refreshItem(it) }
                    refreshItem(item)
                }
                onClick.invoke(item)
            }
        }
    }
}
