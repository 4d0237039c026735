/*
 * getItemOffsets opens a gap above the first row of each group, and onDrawOver paints the headers
 * into those gaps after the rows are drawn, keeping the top visible group's header at the top
 * edge. Both get their headers from header, which creates, binds, measures and caches one view
 * holder per header id, so a header's height is known when its gap is sized.
 */
package decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import stickyheaders.StickyHeaderAdapter

/**
 * Draws the header of each group of a [StickyHeaderAdapter] above the group's first item, and keeps
 * the header of the top group pinned to the top of the list until the next header pushes it out.
 */
class StickyHeaderDecoration<T : RecyclerView.ViewHolder>(
    private val adapter: StickyHeaderAdapter<T>
) : RecyclerView.ItemDecoration() {

    /**
     * Entries are keyed by header id, so groups that share an id share one bound holder; entries
     * stay until clearHeaderCache.
     */
    private val headers = HashMap<Long, T>()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && startsGroup(position)) {
            // The gap equals the measured header height, which onDrawOver subtracts from child.top
            // to place the header inside it.
            outRect.top = header(parent, position).itemView.height
        }
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        var lastId = RecyclerView.NO_ID
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            val id = adapter.getHeaderId(position)
            if (id == RecyclerView.NO_ID || id == lastId) continue
            // Index 0 draws its group's header even in mid-group, which makes it the pinned
            // header. Other children draw only when they open a group, and lastId stops a header
            // id from being drawn twice in one pass.
            if (index != 0 && !startsGroup(position)) continue
            lastId = id
            val headerView = header(parent, position).itemView
            // Clamping to zero holds a header at the top edge once its first row has scrolled
            // partly off.
            var top = maxOf(0, child.top - headerView.height)
            // The next group's header pushes this one up as it reaches it.
            val next = nextGroupTop(parent, index, id)
            // The next header spans from next minus height to next, so this one must end where
            // that one starts. Example: height 40, this header held at 0 and next at 70 put the
            // next header from 30 to 70, so this top moves to -10 and it spans -10 to 30.
            if (next != null && next - 2 * headerView.height < top) top = next - 2 * headerView.height
            canvas.save()
            canvas.translate(child.left.toFloat(), top.toFloat())
            headerView.draw(canvas)
            canvas.restore()
        }
    }

    /** Forgets the measured headers, so they are bound again on the next draw. */
    fun clearHeaderCache() = headers.clear()

    private fun startsGroup(position: Int): Boolean {
        val id = adapter.getHeaderId(position)
        return id != RecyclerView.NO_ID && (position == 0 || adapter.getHeaderId(position - 1) != id)
    }

    private fun nextGroupTop(parent: RecyclerView, from: Int, id: Long): Int? {
        for (index in from + 1 until parent.childCount) {
            val child = parent.getChildAt(index)
            val position = parent.getChildAdapterPosition(child)
            if (position != RecyclerView.NO_POSITION && adapter.getHeaderId(position) != id) return child.top
        }
        return null
    }

    private fun header(parent: RecyclerView, position: Int): T {
        val id = adapter.getHeaderId(position)
        headers[id]?.let { return it }
        val holder = adapter.createHeaderViewHolder(parent)
        adapter.bindHeader(holder, position)
        val view = holder.itemView
        // While the list is first measured (in a scroll view) it has no width yet; its layout manager has the one it is given.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.layoutManager?.width ?: parent.width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        val childWidth = ViewGroup.getChildMeasureSpec(widthSpec, parent.paddingLeft + parent.paddingRight, view.layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT)
        val childHeight = ViewGroup.getChildMeasureSpec(heightSpec, parent.paddingTop + parent.paddingBottom, view.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT)
        view.measure(childWidth, childHeight)
        // Laid out at the origin; onDrawOver translates the canvas to place it.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        headers[id] = holder
        return holder
    }
}
