package app.projects

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import app.datetime.DateRange
import app.datetime.applySchedulers
import app.helpers.ViewRxBindings
import app.rx.DisposableRegistry
import app.rx.ForwardingObserver
import app.taskstate.FlowableProcessor
import app.taskstate.ReplayProcessor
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
        ViewRxBindings.disposeIfPresent(subscriptionMap.getOrCreateDisposable(processorKey))

        val replayProcessor = replayProcessors[processorKey]
        // The processor is removed only when K0() is true; otherwise later calls for the key reuse
        // it.
        if (replayProcessor != null && replayProcessor.K0()) {
            replayProcessors.remove(processorKey)
        }
    }

    override fun processCompletable(processorKey: String, input: Completable, isForceRefresh: Boolean): Completable {
        // Void element type: no items are emitted, so only completion or error reaches the caller.
        val asFlowable = input.toFlowable<Void>()
        return getReplayProcessor(processorKey, asFlowable, isForceRefresh).ignoreElements()
    }

    override fun <T> processSingle(processorKey: String, input: Single<T>, isForceRefresh: Boolean): Single<T> {
        val asFlowable = input.toFlowable()
        // singleOrError needs exactly one item followed by completion from the shared stream.
        return getReplayProcessor(processorKey, asFlowable, isForceRefresh)
            .singleOrError()
    }

    override fun <T> getReplayProcessor(
        processorKey: String,
        input: Flowable<T>,
        isForceRefresh: Boolean
    ): Flowable<T> {
        val subscription = subscriptionMap.getOrCreateDisposable(processorKey)
        // A forced refresh cancels the running source first, so the isDisposed check below
        // resubscribes input.
        if (isForceRefresh) {
            // fetch from source
            // evict from store and dispose
            ViewRxBindings.disposeIfPresent(subscription)
            val replayProcessor = replayProcessors[processorKey]
            // In these K0()/L0() states the old processor is dropped and the next lookup creates a
            // fresh one; otherwise the existing one is reused.
            if (replayProcessor != null && (!replayProcessor.K0() || replayProcessor.L0())) {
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
                input.applySchedulers(schedulerProvider)
                    .L { evict(processorKey) }
                    .subscribeWith(ForwardingObserver(replayProcessor))

            subscriptionMap.addDisposable(processorKey, disposable!!)
        }
        return replayProcessor
    }

    override fun clear() {
        for ((key, value) in replayProcessors) {
            // Only keys whose processor has K0() false get their subscription disposed; every
            // processor stays in the map.
            if (!value.K0()) {
                ViewRxBindings.disposeIfPresent(subscriptionMap.getOrCreateDisposable(key))
            }
        }
    }

    /**
     * Disposes every source subscription but leaves replayProcessors untouched.
     */
    override fun dispose() {
        Timber.a.i("Disposing all subscriptions in replay map")
        subscriptionMap.disposeAll()
    }
}
