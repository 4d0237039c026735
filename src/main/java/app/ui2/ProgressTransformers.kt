/*
 * Builds Rx transformers that tie a loading indicator and an ItemAdapter's start and stop to a
 * stream's lifetime. Each variant starts progress on subscription, showing the view before
 * starting the adapter, and stops it in reverse order. Single and Completable stop once, in
 * doFinally, which runs on success, error or disposal. The Flowable variant also stops on each
 * item.
 */
@file:JvmName("ProgressTransformersKt")

package app.ui2

import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Single
import ui.fabmenu.ItemAdapter
import org.reactivestreams.Publisher

fun <T> singleProgressTransformer(
    view: LoadingStateListener?,
    progressManager: ItemAdapter
): SingleTransformer<T, T> = SingleTransformer { it.withProgress(view, progressManager) }

// Starts the progress on subscription and stops it again in the follow-up action.
private fun <T> Single<T>.withProgress(
    view: LoadingStateListener?,
    progressManager: ItemAdapter
): SingleSource<T> {

    return doOnSubscribe { startProgress(view, progressManager) }
        .doFinally { stopProgress(progressManager, view) }
}

private fun stopProgress(progressManager: ItemAdapter, view: LoadingStateListener?) {
    progressManager.stop()
    view?.hideLoadingState()
}

private fun startProgress(view: LoadingStateListener?, progressManager: ItemAdapter) {
    view?.showLoadingState()
    progressManager.start()
}

/**
 * The view defaults to null, so only the adapter is driven when no listener is given.
 */
fun completableProgressTransformer(
    view: LoadingStateListener? = null,
    progressManager: ItemAdapter
): CompletableTransformer = CompletableTransformer { it.withProgress(view, progressManager) }

// Starts the progress on subscription and stops it again in the follow-up action.
private fun Completable.withProgress(
    view: LoadingStateListener?,
    progressManager: ItemAdapter
): CompletableSource {

    return doOnSubscribe { startProgress(view, progressManager) }
        .doFinally { stopProgress(progressManager, view) }
}

fun <T> observableProgressTransformer(
    view: LoadingStateListener? = null,
    progressManager: ItemAdapter
): FlowableTransformer<T, T> = FlowableTransformer { it.withProgress(view, progressManager) }

// The progress already stops with the first emitted item.
private fun <T> Flowable<T>.withProgress(
    view: LoadingStateListener?,
    progressManager: ItemAdapter
): Publisher<T> {

    // stopProgress runs on every item and again on termination, so it can be called many times per
    // subscription.
    return doOnSubscribe { startProgress(view, progressManager) }
        .doOnNext { stopProgress(progressManager, view) }
        .doFinally { stopProgress(progressManager, view) }
}
