/*
 * Caches one measured header per id, gives each group's first row a top gap as tall as its header,
 * and draws the header into that gap over the rows. Headers are never added to the list; getHeader
 * builds, binds and lays them out itself.
 */
package recycler

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the header of each group of rows of a [DecoratorSource] above the group's first row,
 * leaving room for it.
 */
class ItemDecorator<T : RecyclerView.ViewHolder>(private val source: DecoratorSource<T>) :
    RecyclerView.ItemDecoration() {

    /**
     * A header is bound only when it is created, so reset must be called after its data changes.
     */
    private val headers = HashMap<Long, T>()

    /** Drops the cached headers, so they are bound again with the adapter's current data. */
    fun reset() {
        headers.clear()
    }

    private fun startsGroup(position: Int): Boolean {
        val id = source.getHeaderId(position)
        // Ids [-1, 5, 5, 7] start groups at positions 1 and 3: -1 never starts one, and any other
        // row does when its id differs from the row above.
        return id != NO_HEADER && (position == 0 || source.getHeaderId(position - 1) != id)
    }

    private fun getHeader(parent: RecyclerView, position: Int): T {
        val id = source.getHeaderId(position)
        return headers.getOrPut(id) {
            val holder = source.onCreateHeaderViewHolder(parent)
            source.bindHeader(holder, position)
            val view = holder.itemView
            // The header gets the list's width, less padding when it is match-parent, and its own
            // height; laying it out at 0,0 gives it the size that getItemOffsets reads.
            val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
            val lp = view.layoutParams
            view.measure(
                ViewGroup.getChildMeasureSpec(widthSpec, parent.paddingLeft + parent.paddingRight, lp?.width ?: ViewGroup.LayoutParams.MATCH_PARENT),
                ViewGroup.getChildMeasureSpec(heightSpec, parent.paddingTop + parent.paddingBottom, lp?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT))
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            holder
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && startsGroup(position)) {
            outRect.top = getHeader(parent, position).itemView.height
        } else {
            outRect.setEmpty()
        }
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || !startsGroup(position)) continue
            val header = getHeader(parent, position).itemView
            canvas.save()
            // Shifted by the list's left padding and up by the header's height, the header lands
            // in the gap above its row; save and restore keep the shift from reaching the next
            // header.
            canvas.translate(parent.paddingLeft.toFloat(), (child.top - header.height).toFloat())
            header.draw(canvas)
            canvas.restore()
        }
    }

    companion object {
        private const val NO_HEADER = -1L
    }
}
