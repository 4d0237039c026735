/*
 * Tests SuggestedTimeEntriesViewModel against an in-memory geofence repository, which the
 * suggestion use case reads and the transition writer changes, so a discard made through the
 * writer shows up when the list is rebuilt. setUp swaps the Rx schedulers and the arch task
 * executor for synchronous ones, so each LiveData value can be read right after the call that
 * produces it. The tests check three things: a stored visit becomes one suggestion that can be
 * reviewed and then discarded, a failed write ends in an error state, and visits of other projects
 * or of unknown places are never suggested.
 */
package com.obvedex.projects.presentation.ui.features.suggestedtime

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import app.projects.repo.GeoFenceRepository
import app.projects3.GeofenceTransitionWriter
import app.projects3.SuggestedEntriesUseCase
import com.obvedex.projects.infrastructure.data.model.location.CompletedTransition
import com.obvedex.projects.infrastructure.data.model.location.GeoFenceParams
import com.obvedex.projects.infrastructure.data.model.location.TransitionEvent
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import loadresult.LoadResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.threeten.bp.LocalDate

class SuggestedTimeEntriesViewModelTest {

    /** Keeps geofences and transitions in memory, as the stored repository does in preferences. */
    private class MemoryGeoFences : GeoFenceRepository {
        /**
         * The lists are public and mutable so each test can seed them directly; the getters return
         * toList copies, so a later removal does not change a list the view model already holds.
         */
        val fences = mutableListOf<GeoFenceParams>()
        val events = mutableListOf<TransitionEvent>()
        val completed = mutableListOf<CompletedTransition>()
        override fun getGeoFences() = fences.toList()
        override fun addGeoFence(fence: GeoFenceParams) { fences += fence }
        override fun getTransitionEvents() = events.toList()
        /**
         * minusAssign removes the first element equal to the argument, so for data classes removal
         * goes by value, not by identity.
         */
        override fun removeTransitionEvent(event: TransitionEvent) { events -= event }
        override fun getCompletedTransitions() = completed.toList()
        override fun removeCompletedTransition(completedTransition: CompletedTransition) { completed -= completedTransition }
    }

    private val office = GeoFenceParams(
        id = "g1", projectId = "p1", projectName = "Website", projectContactName = "Acme",
        projectAvatarColor = "#000000", locationLabel = "Office", shortAddress = "1 Main St",
        address = "1 Main St, Springfield", latitude = 0.0, longitude = 0.0, radiusMetres = 100.0, isUsed = true
    )

    private val visit = CompletedTransition(
        enter = TransitionEvent("g1", 1, "2024-03-05T09:00:00"),
        exit = TransitionEvent("g1", 2, "2024-03-05T10:30:00")
    )

    @Before
    fun setUp() {
        // Trampoline runs each Rx step on the calling thread, so the whole chain has finished by
        // the time initialize or discardTransition returns.
        RxAndroidPlugins.setInitMainThreadSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
        // With isMainThread true and posts run inline, LiveData setValue and postValue both update
        // the value at once.
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
            override fun postToMainThread(runnable: Runnable) = runnable.run()
            override fun isMainThread() = true
        })
    }

    @After
    fun tearDown() {
        // Resetting the plugins and the delegate keeps these synchronous hooks and any error
        // handler out of later tests in the same JVM.
        RxAndroidPlugins.reset()
        RxJavaPlugins.reset()
        ArchTaskExecutor.getInstance().setDelegate(null)
    }

    @Test
    fun aVisitIsSuggestedReviewedAsANewEntryAndDiscarded() {
        val geofences = MemoryGeoFences().apply { fences += office; completed += visit }
        // The use case and the writer share one repository: the writer's removal is what the next
        // load sees.
        val viewModel = SuggestedTimeEntriesViewModel(SuggestedEntriesUseCase(geofences), GeofenceTransitionWriter(geofences))

        viewModel.initialize("p1")
        // The cast throws if the state is still loading or is an error, so it also checks that
        // loading finished synchronously.
        val rows = (viewModel.getEntries().value as LoadResult.Content).content
        assertEquals(1, rows.size)
        assertEquals("Office", rows[0].locationName)
        assertEquals("Website", rows[0].projectName)

        // Reviewing opens the time entry screen with the visit as a start/end entry.
        viewModel.reviewTimeEntry(rows[0])
        // getContentIfNotHandled hands the content out only once; the !! fails if no event was
        // posted.
        val review = viewModel.getEvents().value!!.getContentIfNotHandled()
                as SuggestedTimeEntriesViewModel.Event.ReviewSuggestedTimeEntryEvent
        val params = review.addTimeEntryParams
        assertEquals("p1", params.projectId)
        assertEquals(LocalDate.of(2024, 3, 5), params.date)
        // Entry at 09:00 and exit at 10:30 give 90 minutes, and the date comes from the entry
        // timestamp.
        assertEquals(90, params.time)
        assertEquals(listOf(9, 0, 10, 30), listOf(params.startHours, params.startMinutes, params.endHours, params.endMinutes))
        // assertSame checks identity: the event carries the stored object itself, so a later
        // removal by equality matches it.
        assertSame(visit, review.transitionToRemove)

        // Discarding the only suggestion empties the list and tells the screen it is done.
        viewModel.discardTransition(rows[0].transition)
        assertTrue((viewModel.getEntries().value as LoadResult.Content).content.isEmpty())
        assertSame(SuggestedTimeEntriesViewModel.Event.Idle, viewModel.getEvents().value!!.getContentIfNotHandled())
    }

    @Test
    fun aDiscardThatCannotBeWrittenShowsTheErrorInsteadOfCrashing() {
        val stored = MemoryGeoFences().apply { fences += office; completed += visit }
        // Delegation forwards every member to the stored lists except the removal, which always
        // throws.
        val geofences = object : GeoFenceRepository by stored {
            override fun removeCompletedTransition(completedTransition: CompletedTransition) { throw IllegalStateException("disk full") }
        }
        val viewModel = SuggestedTimeEntriesViewModel(SuggestedEntriesUseCase(geofences), GeofenceTransitionWriter(geofences))
        val crashes = mutableListOf<Throwable>()
        // Errors that reach RxJava's global handler are collected here instead of being thrown to
        // the thread; tearDown's reset removes this handler.
        RxJavaPlugins.setErrorHandler { crashes += it }

        viewModel.initialize("p1")
        // The visit is passed in directly, because the removal fails whether or not a row was
        // read.
        viewModel.discardTransition(visit)
        assertTrue(crashes.isEmpty())
        assertTrue(viewModel.getEntries().value is LoadResult.Error)
    }

    @Test
    fun visitsOfOtherProjectsAndRemovedPlacesAreNotSuggested() {
        val elsewhere = office.copy(id = "g2", projectId = "p2")
        val geofences = MemoryGeoFences().apply {
            fences += office; fences += elsewhere
            // Both events are rebound to g2, which belongs to p2, so the only completed visit is
            // for another project.
            completed += visit.copy(enter = visit.enter.copy(geofenceId = "g2"), exit = visit.exit.copy(geofenceId = "g2"))
            // A visit of a place that no longer exists.
            events += TransitionEvent("gone", 1, "2024-03-05T11:00:00")
        }
        val viewModel = SuggestedTimeEntriesViewModel(SuggestedEntriesUseCase(geofences), GeofenceTransitionWriter(geofences))

        viewModel.initialize("p1")
        // The open event of the unknown id "gone" gives no row either, so p1 ends with an empty
        // list and not an error.
        assertTrue((viewModel.getEntries().value as LoadResult.Content).content.isEmpty())
    }
}
