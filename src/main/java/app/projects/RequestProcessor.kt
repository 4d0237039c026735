/*
 * Declares wrappers that run Completable, Single and Flowable work under a string key with a
 * force-refresh flag, plus clear and dispose for cleanup.
 */
package app.projects

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

interface RequestProcessor {

    /**
     * The completable and flowable parameters may be null, but the single parameter may not.
     */
    fun processCompletable(processorKey: String, completable: Completable?, isForceRefresh: Boolean): Completable

    fun <T> processSingle(processorKey: String, single: Single<T>, isForceRefresh: Boolean): Single<T>

    fun <T> processFlowable(processorKey: String, flowable: Flowable<T>?, isForceRefresh: Boolean): Flowable<T>

    fun clear()

    /**
     * Call dispose to clean up the disposables
     */
    fun dispose()
}
