/*
 * The ReplayCacheImpl under test gets a DateRange whose four schedulers are all trampoline, so
 * subscribing and emitting happen on the calling thread inside test(). Flowable.defer counts each
 * real subscription to the source as a fetch, and a PublishProcessor decides when values and
 * completion arrive. That lets the code check when the cache shares a running request and when it
 * starts a new one.
 */
package app.projects

import app.datetime.DateRange
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test

/** The request cache behind the projects2 repositories: one source call per key while it runs. */
class ReplayCacheImplTest {

    /**
     * With every scheduler on trampoline, each assertion can follow the call right away.
     */
    private val sameThread = object : DateRange {
        override val start: Scheduler = Schedulers.trampoline()
        override val end: Scheduler = Schedulers.trampoline()
        override val subscriberScheduler: Scheduler = Schedulers.trampoline()
        override val observerScheduler: Scheduler = Schedulers.trampoline()
    }

    @Test
    fun callersShareARunningRequestAndAForcedOrLaterRequestFetchesAgain() {
        val cache = ReplayCacheImpl(sameThread)
        var fetches = 0
        var source = PublishProcessor.create<String>()
        // defer runs its block on every subscription, so fetches counts the times the cache really
        // subscribed.
        val request = Flowable.defer { fetches++; source }

        val first = cache.processFlowable("projects", request, false).test()
        // The first request has not completed, so this caller shares it and fetches stays 1.
        val second = cache.processFlowable("projects", request, false).test()
        source.onNext("list 1")
        assertEquals(1, fetches)
        first.assertValue("list 1")
        second.assertValue("list 1")

        // Forcing subscribes again even though a request is still running, so fetches becomes 2.
        val forced = cache.processFlowable("projects", request, true).test()
        assertEquals(2, fetches)
        source.onNext("list 2")
        forced.assertValue("list 2")
        source.onComplete()

        // After completion a fresh processor stands in for the next request's source.
        source = PublishProcessor.create()
        cache.processFlowable("projects", request, false).test()
        // A finished request is not reused, so a plain call fetches a third time.
        assertEquals(3, fetches)
    }

    @Test
    fun aFailedRequestIsFetchedAgainByTheNextCaller() {
        val cache = ReplayCacheImpl(sameThread)
        var fetches = 0
        // The first subscription fails, and later ones emit "list" and complete.
        val request = Flowable.defer { if (fetches++ == 0) Flowable.error(IllegalStateException("offline")) else Flowable.just("list") }

        cache.processFlowable("projects", request, false).test().assertError(IllegalStateException::class.java)
        cache.processFlowable("projects", request, false).test().assertValue("list")
        // The error was not kept, so the second caller fetched again.
        assertEquals(2, fetches)
    }
}
