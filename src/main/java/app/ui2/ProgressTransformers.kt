package app.ui2

import an.a0_2
import an.b0_2
import an.b_2
import an.d_2
import an.e_2
import an.g_2
import an.k_2
import an.w_2
import ui.fabmenu.ItemAdapter
import ns.a_2

fun <T> singleProgressTransformer(
    view: LoadingStateListener?,
    progressManager: ItemAdapter
): b0_2<T, T> = b0_2 { it.withProgress(view, progressManager) }

// Starts the progress on subscription and stops it again in the follow-up action.
private fun <T> w_2<T>.withProgress(
    view: LoadingStateListener?,
    progressManager: ItemAdapter
): a0_2<T> {

    // The view is shown before the manager starts, and on stop the manager stops first and the
    // view is hidden after.
    return i { startProgress(view, progressManager) }
        .h { stopProgress(progressManager, view) }
}

private fun stopProgress(progressManager: ItemAdapter, view: LoadingStateListener?) {
    progressManager.stop()
    view?.hideLoadingState()
}

private fun startProgress(view: LoadingStateListener?, progressManager: ItemAdapter) {
    view?.showLoadingState()
    progressManager.start()
}

fun completableProgressTransformer(
    view: LoadingStateListener? = null,
    progressManager: ItemAdapter
): e_2 = e_2 { it.withProgress(view, progressManager) }

// Starts the progress on subscription and stops it again in the follow-up action.
private fun b_2.withProgress(
    view: LoadingStateListener?,
    progressManager: ItemAdapter
): d_2 {

    return n { startProgress(view, progressManager) }
        .i { stopProgress(progressManager, view) }
}

/**
 * The view defaults to null, so only the progress manager gets driven.
 */
fun <T> observableProgressTransformer(
    view: LoadingStateListener? = null,
    progressManager: ItemAdapter
): k_2<T, T> = k_2 { it.withProgress(view, progressManager) }

// The progress already stops with the first emitted item.
private fun <T> g_2<T>.withProgress(
    view: LoadingStateListener?,
    progressManager: ItemAdapter
): a_2<T> {

    // Both handlers stop the progress, so stopping can happen more than once per subscription.
    return K { startProgress(view, progressManager) }
        .J { stopProgress(progressManager, view) }
        .D { stopProgress(progressManager, view) }
}
