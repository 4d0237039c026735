package loadresult

/**
 * A simple sealed class that structures an operation over an entity as it loads.
 * @param T: the type of the entity the operation is related to, or [Nothing] if no
 * entity is involved
 */
sealed class LoadResult<out T> {
    // An operation hasn't yet begun
    object Idle : LoadResult<Nothing>()

    // An operation is underway
    object Loading : LoadResult<Nothing>()

    // An entity has been loaded
    data class Content<T>(val content: T) : LoadResult<T>()

    // An operation has failed for some reason or with some error
    data class Error(val cause: Throwable) : LoadResult<Nothing>()
}
