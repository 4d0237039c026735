package app.projects

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import app.datetime.DateRange
import app.datetime.applyFlowableSchedulers
import app.helpers.disposeIfPresent
import app.rx.DisposableRegistry
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.ReplayProcessor
import timber.log.Timber

/**
 * Request cache that keeps a replay processor and the source subscription per processor key,
 * so that requests with the same key share one result.
 */
class ReplayCacheImpl constructor(
    private val schedulerProvider: DateRange
) : RequestProcessor {

    /**
     * Replay processors by processor key.
     */
    private val replayProcessors: HashMap<String, FlowableProcessor<*>> = HashMap()

    /**
     * Source subscriptions by processor key.
     */
    private val subscriptionMap = DisposableRegistry()

    /**
     * Unchecked cast: a key must always be used with the same element type, or reading elements
     * later throws ClassCastException.
     */
    private fun <T> getOrCreateReplayProcessor(processorKey: String): FlowableProcessor<T> {
        var replayProcessor = replayProcessors[processorKey]
        if (replayProcessor == null) {
            replayProcessor = ReplayProcessor.createWithSize<T>(1)
            replayProcessors[processorKey] = replayProcessor
        }
        return replayProcessor as FlowableProcessor<T>
    }

    /**
     * Disposes the source subscription of the key and, depending on the state of its replay
     * processor, removes the processor from the map.
     */
    private fun evict(processorKey: String) {
        subscriptionMap.getOrCreateDisposable(processorKey).disposeIfPresent()

        val replayProcessor = replayProcessors[processorKey]
        // The processor is removed only once it has completed or failed; otherwise later calls for the key reuse
        // it.
        if (replayProcessor != null && (replayProcessor.hasComplete() || replayProcessor.hasThrowable())) {
            replayProcessors.remove(processorKey)
        }
    }

    override fun processCompletable(processorKey: String, input: Completable?, isForceRefresh: Boolean): Completable {
        // Void element type: no items are emitted, so only completion or error reaches the caller.
        val asFlowable = input!!.toFlowable<Void>()
        return processFlowable(processorKey, asFlowable, isForceRefresh).ignoreElements()
    }

    override fun <T> processSingle(processorKey: String, input: Single<T>, isForceRefresh: Boolean): Single<T> {
        val asFlowable = input.toFlowable()
        // singleOrError needs exactly one item followed by completion from the shared stream.
        return processFlowable(processorKey, asFlowable, isForceRefresh)
            .singleOrError()
    }

    override fun <T> processFlowable(
        processorKey: String,
        input: Flowable<T>?,
        isForceRefresh: Boolean
    ): Flowable<T> {
        val subscription = subscriptionMap.getOrCreateDisposable(processorKey)
        // A forced refresh cancels the running source first, so the isDisposed check below
        // resubscribes input.
        if (isForceRefresh) {
            // fetch from source
            // evict from store and dispose
            subscription.disposeIfPresent()
            val replayProcessor = replayProcessors[processorKey]
            // An unfinished or failed old processor is dropped and the next lookup creates a
            // fresh one; otherwise the existing one is reused.
            if (replayProcessor != null && (!replayProcessor.hasComplete() || replayProcessor.hasThrowable())) {
                replayProcessors.remove(processorKey)
            }
        }

        // If there is an in-flight request, return it
        val replayProcessor = getOrCreateReplayProcessor<T>(processorKey)

        // One source subscription per key; while it is live, the given input is ignored and
        // callers share the existing processor.
        if (subscription.isDisposed) {
            // No active subscription for this key: subscribe the source into the replay
            // processor and register its disposable under the key.
            val disposable =
                input!!.applyFlowableSchedulers(schedulerProvider)
                    .doFinally { evict(processorKey) }
                    .subscribe({ replayProcessor.onNext(it) }, { replayProcessor.onError(it) }, { replayProcessor.onComplete() })

            subscriptionMap.addDisposable(processorKey, disposable!!)
        }
        return replayProcessor
    }

    override fun clear() {
        for ((key, value) in replayProcessors) {
            // Only keys whose processor has not completed get their subscription disposed; every
            // processor stays in the map.
            if (!value.hasComplete()) {
                subscriptionMap.getOrCreateDisposable(key).disposeIfPresent()
            }
        }
    }

    /**
     * Disposes every source subscription but leaves replayProcessors untouched.
     */
    override fun dispose() {
        Timber.i("Disposing all subscriptions in replay map")
        subscriptionMap.disposeAll()
    }
}
