/*
 * Adds the given space below the view at the adapter's last position only, and leaves the offsets
 * of every other item as they are.
 */
package widgets

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves the given space under the last item of a list, so a floating button does not cover it.
 */
class BottomPaddingItemDecoration(private val bottomPadding: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        // With an empty adapter count - 1 is -1, the same value as NO_POSITION, so the first check
        // keeps an unbound view from matching.
        if (position != RecyclerView.NO_POSITION && position == count - 1) {
            outRect.bottom = bottomPadding
        }
    }
}
