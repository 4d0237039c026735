/*
 * Reconciles a remote list with a local copy: for each paired remote and local list, it deletes
 * local items that have no equal remote item, then inserts the whole remote list. An error in the
 * local read that is paired with the remote list is replaced by an empty list, so nothing is
 * deleted. The Flowable version then switches to a new local stream, while the Single version
 * simply completes.
 */
package app.datetime

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

// Utility functions for building data sync streams.

fun <T> buildSyncStream(
        apiStream: Flowable<List<T>>,
        localStreamBuilder: () -> Flowable<List<T>>,
        equalPredicate: (T, T) -> Boolean,
        deleteAction: (List<T>) -> Unit,
        insertAction: (List<T>) -> Unit
): Flowable<List<T>> {
    // localStreamBuilder is called twice, here for the comparison and again after the writes, so
    // the returned stream reads the updated store.
    return Flowable.zip(apiStream, localStreamBuilder().onErrorReturn { listOf<T>() }) {
        apiList: List<T>, localList: List<T> -> apiList to localList
    }.switchMap { (apiList, localList) ->
        val deleteList = localList.filter { t -> apiList.find { equalPredicate(it, t) } == null }
        // Example: remote [A, B] and local [A, C] deletes [C], then inserts [A, B].
        if (deleteList.isNotEmpty()) {
            deleteAction(deleteList)
        }
        insertAction(apiList)
        localStreamBuilder()
    }
}

fun <T> syncStreams(
        apiStream: Single<List<T>>,
        localStream: Single<List<T>>,
        equalPredicate: (T, T) -> Boolean,
        deleteAction: (List<T>) -> Unit,
        insertAction: (List<T>) -> Unit): Completable {

    return Single.zip(apiStream, localStream.onErrorReturn { listOf<T>() }) {
        apiList: List<T>, localList: List<T> -> apiList to localList
    }.flatMapCompletable { (apiList, localList) ->
        val deleteList = localList.filter { apiList.find { n -> equalPredicate(n, it) } == null }
        if (deleteList.isNotEmpty()) {
            deleteAction(deleteList)
        }
        insertAction(apiList)
        Completable.complete()
    }
}
