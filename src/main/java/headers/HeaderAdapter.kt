package headers

import androidx.recyclerview.widget.RecyclerView
import recycler.DecoratorSource

/**
 * An adapter whose rows are grouped under headers drawn by [recycler.ItemDecorator].
 */
interface HeaderAdapter<T : RecyclerView.ViewHolder> : DecoratorSource<T>
