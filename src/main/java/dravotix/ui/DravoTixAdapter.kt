/*
 * Shows selectable rows as a single-choice list, where the check mark follows selectedId. Binding
 * compares each row's id with selectedId. A tap moves selectedId and rebinds only the old and new
 * rows through refreshItem, then reports the tapped item to onClick.
 */
package dravotix.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ListItemPickerLeftCheckBinding
import app.projectdetails.DravoTixSelection

class DravoTixAdapter(
    var selectedId: String?,
    val onClick: (DravoTixSelection) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // The backing list is replaced in place; nothing happens if it is not mutable
    var items: List<DravoTixSelection> = ArrayList()
        set(value) { (field as? MutableList)?.apply { clear(); addAll(value); notifyDataSetChanged() } }

    override fun getItemCount(): Int = items.size
    /**
     * Derived from the id string's hash, so it stays with the item rather than with its position.
     */
    override fun getItemId(position: Int): Long = items[position].id.hashCode().toLong()

    fun refreshItem(dravoTix: DravoTixSelection) {
        // Looks the item up by equality, and an item no longer in the list is ignored.
        val index = items.indexOf(dravoTix)
        if (index >= 0) notifyItemChanged(index)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ListItemPickerLeftCheckBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(private val binding: ListItemPickerLeftCheckBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: DravoTixSelection) {
            binding.setPrimaryText(item.name)
            binding.setSecondaryText(item.expenseLabel(binding.root.context))
            binding.setChecked(item.id == selectedId)
            binding.setClickHandler {
                // Skipped when the row is already checked, so tapping it again still calls onClick
                // but rebinds nothing. Example: with "a" selected, tapping "b" unchecks row a,
                // checks row b, then calls onClick with b.
                if (!binding.isChecked) {
                    val oldSelected = items.find { it.id == selectedId }
                    selectedId = item.id
                    oldSelected?.let(::refreshItem)
                    refreshItem(item)
                }
                onClick(item)
            }
        }
    }
}
