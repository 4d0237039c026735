/*
 * Positions with equal header ids form one group; createHeaderViewHolder makes a header holder,
 * and bindHeader fills it for a position.
 */
package stickyheaders

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter whose items fall into groups, each shown under one header; the header id of a
 * position names its group.
 */
interface StickyHeaderAdapter<T : RecyclerView.ViewHolder> {
    fun getHeaderId(position: Int): Long
    fun createHeaderViewHolder(parent: ViewGroup): T
    fun bindHeader(holder: T, position: Int)
}
