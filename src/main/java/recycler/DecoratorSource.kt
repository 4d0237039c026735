/*
 * ItemDecorator reads header ids by position, then creates and binds one header holder per id the
 * first time that header is needed.
 */
package recycler

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter that groups its rows under headers: rows with the same header id share one header,
 * and -1 means the row has none.
 */
interface DecoratorSource<T : RecyclerView.ViewHolder> {
    fun getHeaderId(position: Int): Long
    fun onCreateHeaderViewHolder(parent: ViewGroup): T
    fun bindHeader(viewholder: T, position: Int)
}
