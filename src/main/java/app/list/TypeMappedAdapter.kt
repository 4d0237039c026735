/*
 * Adapts a list of arbitrary items to a RecyclerView with sticky headers, using a fixed map from
 * item class to an int view type. That int reaches onCreateViewHolder as a layout resource id, so
 * each map value must be a layout that ViewModelViewHolder can inflate and bind. Headers are built
 * from items that implement ListItem.
 */
package app.list

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import stickyheaders.StickyHeaderAdapter

class TypeMappedAdapter(private val typeToViewType: Map<Class<*>, Int>) :
    RecyclerView.Adapter<ViewModelViewHolder>(), StickyHeaderAdapter<HeaderViewHolder> {

    private val items = mutableListOf<Any>()

    /**
     * Looks up the exact runtime class, so a subclass of a mapped class is rejected unless it has
     * its own entry.
     */
    private fun resolveItemClass(position: Int): Class<out Any> {
        val item = items[position]
        val clazz = item.javaClass
        if (clazz !in typeToViewType) {
            throw IllegalStateException("Unknown class ${clazz.simpleName}")
        }
        return clazz
    }

    override fun getHeaderId(position: Int): Long {
        val item = items[position]
        return (item as? ListItem)?.id ?: RecyclerView.NO_ID
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // The !! cannot fail, since resolveItemClass has already checked the key.
        return typeToViewType[resolveItemClass(position)]!!
    }

    override fun bindHeader(viewholder: HeaderViewHolder, i: Int) {
        val item = items[i]
        val listItem = item as? ListItem
        if (listItem == null) {
            throw IllegalStateException("Something went wrong at position: $i")
        } else {
            viewholder.bindItem(listItem)
        }
    }

    override fun onBindViewHolder(holder: ViewModelViewHolder, i: Int) {
        holder.bind(items[i])
    }

    override fun createHeaderViewHolder(parent: ViewGroup): HeaderViewHolder {
        return HeaderViewHolder.create(parent)
    }

    override fun onCreateViewHolder(parent: ViewGroup, layoutResId: Int): ViewModelViewHolder {
        return ViewModelViewHolder.create(parent, layoutResId)
    }

    fun setItems(items: List<Any>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }
}
