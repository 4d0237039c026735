package app.datetime

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Syncs this remote list into the local one: see [syncStreams].
 */
fun <T> Single<List<T>>.collectIntoSyncStreams(
    local: Single<List<T>>,
    removalPredicate: (T, T) -> Boolean,
    remove: (List<T>) -> Unit,
    insert: (List<T>) -> Unit
): Completable = syncStreams(this, local, removalPredicate, remove, insert)
