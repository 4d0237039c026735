/*
 * Drives the analytics tracker and its event SDK against a local event server. Queueing goes to
 * the SDK's database, and sending happens only when a flush worker runs. `startedTracker` points
 * the SDK at the server through system properties and starts the tracker's session. `tearDown`
 * closes the server and clears those properties so no test inherits another's URLs. `flushWorker`
 * builds the flushing worker with direct executors, so its `doWork` runs on the test thread.
 * `await` polls, because events are stored off the calling thread.
 */
package com.obvedex.projects.util.analytics.tracking

import analytics.AnalyticsEvent
import android.content.Context
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.ForegroundUpdater
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.TestWorkManagerImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.di4.AnalyticsModule
import auth.lock.AuthSession
import beanie.interactor.BeanieSdk
import com.google.common.util.concurrent.ListenableFuture
import com.obvedex.beanie.BeanieConfig
import com.obvedex.beanie.BeanieProfile
import com.obvedex.beanie.BeanieTracker
import com.obvedex.beanie.EventResult
import com.obvedex.beanie.internal.clients.ScheduledFlushingWorker
import com.obvedex.beanie.server.EventServer
import com.obvedex.identity.UserData
import com.obvedex.projects.ProjectsApplication
import java.util.UUID
import java.util.concurrent.Executor
import kotlin.coroutines.EmptyCoroutineContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppAnalyticsTrackerTest {
    private val app = RuntimeEnvironment.getApplication() as ProjectsApplication
    private val server = EventServer()
    /**
     * The SDK logger may call back from its own threads, so the list is synchronized.
     */
    private val logged = java.util.Collections.synchronizedList(mutableListOf<String>())

    @After
    fun tearDown() {
        server.close()
        System.clearProperty("beanie.apiBaseUrl")
        System.clearProperty("beanie.eventsBaseUrl")
    }

    /** A tracker whose session has started, with the event SDK pointed at the stand-in. */
    private fun startedTracker(apiBaseUrl: String): AppAnalyticsTracker {
        // The properties are set before the tracker is built, so the SDK created inside the
        // factory lambda reads these URLs.
        System.setProperty("beanie.apiBaseUrl", apiBaseUrl)
        System.setProperty("beanie.eventsBaseUrl", server.eventsBaseUrl)
        val tracker = AppAnalyticsTracker(emptyList(), "projects-android") {
            BeanieTracker.create(
                app,
                BeanieConfig(
                    appName = "Projects",
                    appComponentId = "projects-android",
                    userProfileProvider = { BeanieProfile(userId = UUID(1, 2)) },
                    isDebug = false,
                    logger = { result -> if (result is EventResult.ThrowableError) logged += result.message }
                )
            )
        }
        // Events are tracked only after `closeSheet` has been called, as the session test below
        // shows.
        tracker.closeSheet()
        return tracker
    }

    private fun queuedEvents() = BeanieSdk.beanieDatabase.queue.getAllEvents().executeAsList()

    private fun await(condition: () -> Boolean) {
        // Polls every 20 ms for up to 10 seconds. Past that, `check` throws an
        // IllegalStateException with "timed out".
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    private fun flushWorker(): ScheduledFlushingWorker {
        // Runs each task at once on the caller's thread, so the worker's work is done when the
        // call returns.
        val direct = Executor { it.run() }
        val params = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            direct, EmptyCoroutineContext, WorkManagerTaskExecutor(direct), object : WorkerFactory() {
                // Returning null means this factory builds no workers. The worker is constructed
                // directly below.
                override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) = null
            },
            object : ProgressUpdater {
                // Progress and foreground updates are not expected during a flush; if one were
                // requested, `error` would throw.
                override fun updateProgress(context: Context, id: UUID, data: Data): ListenableFuture<Void> = error("unused")
            },
            object : ForegroundUpdater {
                override fun setForegroundAsync(context: Context, id: UUID, info: ForegroundInfo): ListenableFuture<Void> = error("unused")
            }
        )
        return ScheduledFlushingWorker(app, params)
    }

    @Test
    fun screenViewAndActionAreQueuedThenFlushedToTheServer() {
        val tracker = startedTracker(server.baseUrl)

        tracker.presentSheet(AnalyticsEvent("timesheet"))
        tracker.navigateTo(AnalyticsEvent("timeentry-insert", mapOf("origin" to "timer")))
        // Both events are only queued here; the empty server log on the next line shows nothing
        // was sent before the flush.
        await { queuedEvents().size == 2 }
        assertTrue(server.bodies("/beanie/events").isEmpty())

        flushWorker().doWork()
        // A flush sends the queue as one request, which is why `single` succeeds, and then empties
        // the queue.
        await { server.bodies("/beanie/events").isNotEmpty() && queuedEvents().isEmpty() }

        val sent = server.bodies("/beanie/events").single()
        assertTrue(sent, sent.contains("\"screenName\":\"timesheet\""))
        assertTrue(sent, sent.contains("\"eventName\":\"timeentry-insert\""))
        assertTrue(sent, sent.contains("\"origin\":\"timer\""))
    }

    @Test
    fun aLaterEventLeavesTheDailyFlushWhereTheFirstPutIt() {
        val direct = Executor { it.run() }
        // A WorkManager whose executors run work immediately is installed as the delegate, so the
        // SDK's scheduling lands in this instance.
        val workManager = TestWorkManagerImpl(app, Configuration.Builder().setExecutor(direct).setTaskExecutor(direct).build(), WorkManagerTaskExecutor(direct))
        WorkManagerImpl.setDelegate(workManager)
        try {
            val tracker = startedTracker(server.baseUrl)
            // Looks up the SDK's unique periodic flush work, or null while it has not been
            // enqueued.
            fun dailyFlush() = workManager.getWorkInfosForUniqueWork("com.obvedex.beanie.periodicFlushing").get().singleOrNull()
            tracker.navigateTo(AnalyticsEvent("first"))
            await { dailyFlush() != null }
            val due = dailyFlush()!!.nextScheduleTimeMillis
            // Lets the clock move, so a flush scheduled again would get a later time than `due`.
            Thread.sleep(20)
            // Events are stored and the flush scheduled one after another, so by the third the second's is done.
            tracker.navigateTo(AnalyticsEvent("second"))
            tracker.navigateTo(AnalyticsEvent("third"))
            await { queuedEvents().size == 3 }
            assertEquals(due, dailyFlush()!!.nextScheduleTimeMillis)
        } finally {
            // Removes the delegate so later tests get the normal WorkManager lookup.
            WorkManagerImpl.setDelegate(null)
        }
    }

    @Test
    fun eventsStayQueuedWhenTheServerCannotBeReached() {
        // The server is closed before the tracker is built, so its address refuses connections
        // when the flush tries to send.
        server.close()
        val tracker = startedTracker(server.baseUrl)

        tracker.navigateTo(AnalyticsEvent("project-deleted"))
        await { queuedEvents().size == 1 }
        flushWorker().doWork()

        // The failed send puts the event back for the next flush.
        await { logged.any { it.startsWith("Failed to send 1 events") } }
        assertEquals(1, queuedEvents().size)
        // Pulls the event name out of the stored JSON text by taking what sits between the quotes
        // after its key.
        assertEquals("project-deleted", queuedEvents().single().event.substringAfter("\"eventName\":\"").substringBefore("\""))
    }

    @Test
    fun eventsNameTheUserOnlyBetweenSessionStartAndSignOut() {
        // Set by hand here because this test builds the SDK through the analytics module instead
        // of `startedTracker`.
        System.setProperty("beanie.apiBaseUrl", server.baseUrl)
        System.setProperty("beanie.eventsBaseUrl", server.eventsBaseUrl)
        // The same id as the user this session returns, so events inside the session should carry
        // exactly this value.
        val user = UUID(1, 2).toString()
        val session = object : AuthSession {
            override suspend fun requireToken(forceRefresh: Boolean) = error("unused")
            override fun getFlowState() = error("unused")
            override fun getLockMethod() = null
            override fun getToken() = null
            override suspend fun signOut() = Unit
            override fun getUser() = UserData(user, "ann@example.com", "Ann", "Lee", "ann")
        }
        // As the analytics module wires them: the event SDK reads the user from the tracker's session.
        val module = AnalyticsModule()
        val eventSdk = module.provideBeanieTracker(app, session)
        val tracker = module.provideAnalyticsTracker(app) { eventSdk }

        fun trackAndWait(name: String, count: Int) {
            tracker.navigateTo(AnalyticsEvent(name))
            // Each event is awaited before the next call, so the calls between events take effect
            // in order.
            await { queuedEvents().size == count }
        }
        trackAndWait("before-session", 1)
        // `closeSheet` starts the session, so only the event tracked after it should name the
        // user.
        tracker.closeSheet()
        trackAndWait("in-session", 2)
        // `goBack` ends the session, the sign-out the last event name refers to.
        tracker.goBack()
        trackAndWait("after-sign-out", 3)

        // Maps each event's name to its user id. A later event with the same name would replace an
        // earlier one.
        val userOf = queuedEvents().map { it.event }.associate { field(it, "eventName") to field(it, "userId") }
        assertEquals(user, userOf["in-session"])
        assertNotEquals(user, userOf["before-session"])
        assertNotEquals(user, userOf["after-sign-out"])
    }

    /**
     * If the key is missing, `substringAfter` returns the whole JSON, and the result is the text
     * before its first quote. That can never equal the user id, so the not-equal checks also pass
     * for events with no user.
     */
    private fun field(json: String, name: String) = json.substringAfter("\"$name\":\"").substringBefore("\"")
}
