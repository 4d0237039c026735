/*
 * Checks the lifecycle rules of StatefulBasePresenter through a small subclass. It covers how
 * attachView keeps its state argument, and how onViewDestroyed and onDestroy end both subscription
 * bags while still letting the presenter subscribe again.
 */
package app.ui.common

import io.reactivex.disposables.Disposables
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class StatefulBasePresenterTest {

    /**
     * Exposes both bags, subscriptions and disposables, so each test can put an empty Disposable
     * into either one and later read its isDisposed flag.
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
        // A bag that had been disposed for good would end anything added later straight away, so a
        // fresh watch() that stays live shows detaching only emptied the bag.
        assertFalse(presenter.watch().isDisposed)
    }

    @Test
    fun destroyingEndsTheSubscriptions_butAKeptPresenterSubscribesAgain() {
        val presenter = CounterPresenter()
        // There is no attachView here, so onDestroy has to end subscriptions even on a presenter
        // that never had a view.
        val watch = presenter.watch()
        presenter.onDestroy()
        assertTrue(watch.isDisposed)
        assertFalse(presenter.load().isDisposed)
    }
}
