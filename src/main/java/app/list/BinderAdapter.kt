/*
 * Adapts a list of arbitrary items to a RecyclerView with sticky headers, and picks each row's
 * ItemBinder from the item's runtime class. The class hash code serves as the view type.
 * onCreateViewHolder maps that hash back to a class by scanning the current items, so setItems
 * must run before rows are created. Header ids and header content come from items that implement
 * ListItem.
 */
package app.list

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import stickyheaders.StickyHeaderAdapter

class BinderAdapter(
    private val binderFactory: (itemClass: Class<*>) -> ItemBinder<*>
) : RecyclerView.Adapter<BinderViewHolder<*>>(), StickyHeaderAdapter<HeaderViewHolder> {

    private val items = mutableListOf<Any>()

    /**
     * Returns the factory's binder for the first item class, in list order, whose hash equals
     * viewType, and throws when no current item has such a class.
     */
    private fun resolveBinder(viewType: Int): ItemBinder<*> {
        val itemClass = items.asSequence()
            .map { it.javaClass }
            .firstOrNull { it.hashCode() == viewType }
            ?: throw IllegalStateException("Unknown hashcode $viewType")
        return binderFactory(itemClass)
    }

    override fun getHeaderId(position: Int): Long {
        val item = items[position]
        return (item as? ListItem)?.id ?: RecyclerView.NO_ID
    }

    override fun getItemCount(): Int {
        return items.size
    }

    // The item's class hash code doubles as its view type
    override fun getItemViewType(position: Int): Int {
        return items[position].javaClass.hashCode()
    }

    override fun bindHeader(viewholder: HeaderViewHolder, i: Int) {
        val item = items[i]
        val listItem = item as? ListItem
        // Every position that is asked for a header must hold a ListItem, and any other item fails
        // here.
        if (listItem == null) {
            throw IllegalStateException("Something went wrong at position: $i")
        } else {
            viewholder.bindItem(listItem)
        }
    }

    override fun onBindViewHolder(holder: BinderViewHolder<*>, i: Int) {
        holder.bind(items[i])
    }

    override fun createHeaderViewHolder(parent: ViewGroup): HeaderViewHolder {
        return HeaderViewHolder.create(parent)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BinderViewHolder<*> {
        return BinderViewHolder.create(parent, resolveBinder(viewType))
    }

    fun setItems(items: List<Any>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }
}
