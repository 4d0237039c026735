/*
 * Tests StatefulBasePresenter through a minimal subclass whose watch and load each add an empty
 * Disposable to the subscriptions and disposables bags. The tests check how state is kept on
 * attach and which bags onViewDestroyed and onDestroy dispose. The last test covers
 * SnackbarHostState: two snackbars shown at once are queued, and currentStyle follows the one on
 * screen.
 */
package app.ui.common

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.ui.SnackbarDuration
import app.ui.SnackbarHostState
import io.reactivex.disposables.Disposables
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import theme.XuiStyles
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class StatefulBasePresenterTest {

    /**
     * The view type is StringBuilder, so any new StringBuilder serves as a view.
     */
    private class CounterPresenter : StatefulBasePresenter<StringBuilder, String>() {
        fun watch() = Disposables.empty().also { subscriptions.add(it) }
        fun load() = Disposables.empty().also { disposables.add(it) }
    }

    @Test
    fun attachingWithAStateKeepsIt_andANullStateKeepsTheOldOne() {
        val presenter = CounterPresenter()
        presenter.attachView(StringBuilder(), "first")
        assertEquals("first", presenter.state)

        presenter.attachView(StringBuilder(), null)
        assertEquals("first", presenter.state)
    }

    @Test
    fun detachingEndsBothSubscriptionBags_butThePresenterCanSubscribeAgain() {
        val presenter = CounterPresenter()
        presenter.attachView(StringBuilder(), "s")
        val watch = presenter.watch()
        val load = presenter.load()

        presenter.onViewDestroyed()

        assertTrue(watch.isDisposed)
        assertTrue(load.isDisposed)
        // An RxJava CompositeDisposable disposes anything added after its own dispose, so this
        // passes only if the bags were cleared rather than disposed.
        assertFalse(presenter.watch().isDisposed)
    }

    @Test
    fun destroyingEndsTheSubscriptions_butAKeptPresenterSubscribesAgain() {
        val presenter = CounterPresenter()
        val watch = presenter.watch()
        presenter.onDestroy()
        assertTrue(watch.isDisposed)
        assertFalse(presenter.load().isDisposed)
    }

    @Test
    fun aQueuedSnackbarsStyleWaitsForTheSnackbarOnScreen() {
        val host = SnackbarHostState()
        val first = XuiStyles.Snackbar(RectangleShape, Color.Red, Color.White, Color.White, 0.dp)
        val second = first.copy(background = Color.Blue)
        val styles = mutableListOf<XuiStyles.Snackbar?>()
        // runBlocking runs both launches on one thread, so they start only at yield. The first
        // takes the screen and the second waits in the queue.
        runBlocking {
            val shown = launch { host.showSnackbar("Saved", duration = SnackbarDuration.Indefinite, style = first) }
            launch { host.showSnackbar("Synced", duration = SnackbarDuration.Indefinite, style = second) }
            yield()
            styles += host.currentStyle
            // Dismissing lets the first showSnackbar return. join and then yield give the queued
            // one the screen before its style is read.
            host.queue.currentSnackbarData?.dismiss()
            shown.join()
            yield()
            styles += host.currentStyle
            // Dismissed so that the second launch ends and runBlocking can return, since an
            // Indefinite snackbar would otherwise wait forever.
            host.queue.currentSnackbarData?.dismiss()
        }
        assertEquals(listOf(first, second), styles)
    }
}
