package com.obvedex.projects.util.analytics.tracking

import analytics.AnalyticsEvent
import android.app.Application
import android.content.Context
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.ForegroundUpdater
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import beanie.interactor.BeanieSdk
import com.google.common.util.concurrent.ListenableFuture
import com.obvedex.beanie.BeanieConfig
import com.obvedex.beanie.BeanieProfile
import com.obvedex.beanie.BeanieTracker
import com.obvedex.beanie.EventResult
import com.obvedex.beanie.internal.clients.ScheduledFlushingWorker
import com.obvedex.beanie.server.EventServer
import java.util.UUID
import java.util.concurrent.Executor
import kotlin.coroutines.EmptyCoroutineContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppAnalyticsTrackerTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val server = EventServer()
    private val logged = java.util.Collections.synchronizedList(mutableListOf<String>())

    @After
    fun tearDown() {
        server.close()
        System.clearProperty("beanie.apiBaseUrl")
        System.clearProperty("beanie.eventsBaseUrl")
    }

    /** As the analytics module builds it: events reach the event SDK once the session started. */
    private fun startedTracker(apiBaseUrl: String): AppAnalyticsTracker {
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
        tracker.closeSheet()
        return tracker
    }

    private fun queuedEvents() = BeanieSdk.beanieDatabase.queue.getAllEvents().executeAsList()

    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    private fun flushWorker(): ScheduledFlushingWorker {
        val direct = Executor { it.run() }
        val params = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            direct, EmptyCoroutineContext, WorkManagerTaskExecutor(direct), object : WorkerFactory() {
                override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) = null
            },
            object : ProgressUpdater {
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
        await { queuedEvents().size == 2 }
        assertTrue(server.bodies("/beanie/events").isEmpty())

        flushWorker().doWork()
        await { server.bodies("/beanie/events").isNotEmpty() && queuedEvents().isEmpty() }

        val sent = server.bodies("/beanie/events").single()
        assertTrue(sent, sent.contains("\"screenName\":\"timesheet\""))
        assertTrue(sent, sent.contains("\"eventName\":\"timeentry-insert\""))
        assertTrue(sent, sent.contains("\"origin\":\"timer\""))
    }

    @Test
    fun eventsStayQueuedWhenTheServerCannotBeReached() {
        server.close()
        val tracker = startedTracker(server.baseUrl)

        tracker.navigateTo(AnalyticsEvent("project-deleted"))
        await { queuedEvents().size == 1 }
        flushWorker().doWork()

        // The failed send puts the event back for the next flush.
        await { logged.any { it.startsWith("Failed to send 1 events") } }
        assertEquals(1, queuedEvents().size)
        assertEquals("project-deleted", queuedEvents().single().event.substringAfter("\"eventName\":\"").substringBefore("\""))
    }

    @Test
    fun eventsBeforeSessionStartAndAfterSignOutDoNotReachTheQueue() {
        val tracker = AppAnalyticsTracker(emptyList(), "projects-android") { error("not started") }
        tracker.navigateTo(AnalyticsEvent("before-session"))

        val started = startedTracker(server.baseUrl)
        started.goBack()
        started.navigateTo(AnalyticsEvent("after-sign-out"))
        Thread.sleep(300)
        assertTrue(queuedEvents().isEmpty())
    }
}
