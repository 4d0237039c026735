/*
 * Describes a source that reports an item count and an observable stream of its items.
 */
package app.paging

import app.streams.ItemStream

interface PagedSource<T> {

    val count: Int

    fun observe(): ItemStream<T>
}
