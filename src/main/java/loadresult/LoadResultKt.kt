/*
 * Both return the loaded value only for Content, otherwise null.
 */
package loadresult

fun <T> LoadResult<T>.contentOrNull(): T? = (this as? LoadResult.Content)?.content

fun <T> LoadResult<T>.contentIfAvailable(): T? = (this as? LoadResult.Content)?.content
