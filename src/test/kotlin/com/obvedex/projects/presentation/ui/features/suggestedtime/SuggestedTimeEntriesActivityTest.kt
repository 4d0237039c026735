/*
 * Records a geofence visit through the app's GeofenceTransitionWorker in demo mode, then follows
 * the suggestion from the project's Time tab to the suggestions screen and on to the time entry
 * screen. visit swaps in this app's own WorkManager for the two transitions. review scrolls the
 * suggestion list to find the right card. The test records the time window around the visit, so
 * the suggested start and end can be checked against it. It then feeds back a saved entry and
 * checks that only the demo's suggestion remains.
 */
package com.obvedex.projects.presentation.ui.features.suggestedtime

import android.app.Activity
import android.view.View
import com.airbnb.epoxy.EpoxyRecyclerView
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.TestWorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.databinding.DataBindingUtil
import app.databinding2.DetailCardBinding
import app.timeentry.params.AddTimeEntryParams
import com.google.android.gms.location.Geofence.GEOFENCE_TRANSITION_ENTER
import com.google.android.gms.location.Geofence.GEOFENCE_TRANSITION_EXIT
import com.obvedex.projects.ProjectsApplication
import com.obvedex.projects.presentation.infrastructure.data.GeofenceTransitionWorker
import com.obvedex.projects.ui.feature.modifytimeentry.activities.ModifyTimeEntryActivity
import com.obvedex.projects.ui.feature.projectdetails.activities.ProjectDetailsActivity
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.temporal.ChronoUnit
import testutil.findButton
import testutil.findText
import testutil.assertLaidApart
import testutil.findView
import testutil.root
import testutil.startDemo
import testutil.waitFor

/**
 * In demo mode a visit of a project's place, recorded by the app's geofence worker, is suggested
 * on the project's Time tab; its review opens the time entry screen to add the visit's time.
 */
@RunWith(RobolectricTestRunner::class)
class SuggestedTimeEntriesActivityTest {

    /**
     * Enters and leaves the place as the geofence events arrive: through the transition worker,
     * built by the app's own worker factory. One WorkManager serves the JVM (see pom.xml), so
     * this app gets its own for the visit and gives it up after (its thread stays: WorkManager
     * still posts to it).
     */
    private fun visit(app: ProjectsApplication, geofenceId: String) {
        // A daemon thread, so the thread left behind does not keep the JVM from exiting.
        val background = Executors.newSingleThreadExecutor { Thread(it).apply { isDaemon = true } }
        // Starts from the app's configuration so its worker factory builds the worker; both
        // executors use the one background thread.
        val config = Configuration.Builder(app.workManagerConfiguration).setDefaultProcessName(app.packageName)
            .setExecutor(background).setTaskExecutor(background).build()
        // The task executor wraps the same thread, so all of this WorkManager's work runs serially
        // on it.
        val workManager = TestWorkManagerImpl(app, config, WorkManagerTaskExecutor(background))
        // From here on, GeofenceTransitionWorker.enqueue reaches this instance through
        // WorkManager's static lookup.
        WorkManagerImpl.setDelegate(workManager)
        try {
            // Enter comes before exit, and each transition's work must finish before the next is
            // enqueued, so the visit has a start before its end.
            for (transition in listOf(GEOFENCE_TRANSITION_ENTER, GEOFENCE_TRANSITION_EXIT)) {
                GeofenceTransitionWorker.enqueue(app, transition, arrayOf(geofenceId))
                // Waits until every job with the worker's tag has finished.
                waitFor {
                    workManager.getWorkInfosByTag(GeofenceTransitionWorker::class.java.name).get()
                        .takeIf { works -> works.all { it.state.isFinished } }
                }
            }
        } finally {
            // Cleared in finally, so a failed wait does not leave this delegate in place for later
            // tests.
            WorkManagerImpl.setDelegate(null)
        }
    }

    /**
     * Climbs from the view, itself included, to the first clickable ancestor; first() throws if
     * there is none.
     */
    private fun tap(view: View) = generateSequence(view) { it.parent as? View }.first { it.isClickable }.performClick()

    /**
     * Taps Review on the suggestion whose card shows the demo's earlier visit (9:00am to 11:30am),
     * or, for [demo] false, on the other one.
     */
    private fun review(screen: Activity, demo: Boolean) {
        // The !! makes a missing list fail at once rather than inside a wait.
        val list = findView(screen.root(), EpoxyRecyclerView::class.java)!!
        for (position in 0 until list.adapter!!.itemCount) {
            // Off-screen rows have no view holder, so each position is scrolled to before its card
            // is read.
            list.scrollToPosition(position)
            val card = waitFor { list.findViewHolderForAdapterPosition(position)?.itemView }
            // Rows without a Review button, such as the day header, are skipped.
            val review = findButton(card, "Review") ?: continue
            // A card matches when showing both times equals demo: with demo true it must show
            // 9:00am and 11:30am, and with demo false it must lack at least one of them.
            if ((findText(card, "9:00am") != null && findText(card, "11:30am") != null) == demo) {
                // Its duration, start and end are in the places the time sheet's card gives them.
                if (demo) with(DataBindingUtil.getBinding<DetailCardBinding>(card)!!) {
                    // 2:30 is the span from 9:00am to 11:30am.
                    assertEquals(listOf("2:30", "9:00am", "11:30am"), listOf(primaryView, footerView, tertiaryView).map { it.text.toString() })
                }
                review.performClick()
                return
            }
        }
        // Reached only when no card matched, which fails the test.
        throw AssertionError("no such suggestion")
    }

    @Test
    fun aVisitIsReviewedFromTheProjectsTimeTabAsANewTimeEntry() {
        startDemo()
        val app = RuntimeEnvironment.getApplication() as ProjectsApplication
        // Truncated to minutes because the entry's times carry only hours and minutes: a visit at
        // 10:15:40 gives a from of 10:15, and a suggested 10:15 is then not before it.
        val from = LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES)
        visit(app, "g0000001")
        // Read after the visit, so every time the worker recorded lies between from and to.
        val to = LocalDateTime.now()

        val details = Robolectric.buildActivity(ProjectDetailsActivity::class.java,
            ProjectDetailsActivity.createIntent(app, "p0000001", null, null)).setup().get()
        // The tab label is a text, so tap climbs to its clickable parent.
        tap(waitFor { findText(details.root(), "Time") })
        // The demo's earlier visit and this one, in a card that leaves the tab's totals on screen.
        waitFor { findText(details.root(), "Total") }
        // Two suggestions: the demo's earlier visit and the one just recorded.
        tap(waitFor { findText(details.root(), "2 suggested time entries to review") })
        val suggestions = waitFor { shadowOf(details).nextStartedActivity }
        assertEquals(SuggestedTimeEntriesActivity::class.java.name, suggestions.component!!.className)

        // Both are today's, under one day header.
        val screen = Robolectric.buildActivity(SuggestedTimeEntriesActivity::class.java, suggestions).setup().get()
        // Three items: one day header and two suggestions.
        waitFor { findView(screen.root(), EpoxyRecyclerView::class.java)?.takeIf { it.adapter?.itemCount == 3 } }
        assertLaidApart(screen.root())
        // demo = false picks the card of the visit just recorded.
        review(screen, demo = false)
        val entry = waitFor { shadowOf(screen).nextStartedActivity }
        // Resolved through the package manager, so the check holds whether or not the Intent names
        // a class.
        assertEquals(ModifyTimeEntryActivity::class.java.name, app.packageManager.resolveActivity(entry, 0)!!.activityInfo.name)
        val params = entry.getParcelableExtra<AddTimeEntryParams>(ModifyTimeEntryActivity.EXTRA_PARAMS)!!
        assertEquals("p0000001", params.projectId)
        // The visit lasted moments: it starts and ends now, with no time of its own.
        assertEquals(0, params.time)
        // Both the start and the end must fall between from and to; the !! fails the test if the
        // params leave out a time.
        for (time in listOf(LocalTime.of(params.startHours!!, params.startMinutes!!), LocalTime.of(params.endHours!!, params.endMinutes!!))) {
            val at = LocalDateTime.of(params.date, time)
            // The message shows the offending time when the check fails.
            assertTrue("$at", !at.isBefore(from) && !at.isAfter(to))
        }

        // Once the entry is saved the visit is no longer suggested: the demo's earlier one stays.
        shadowOf(screen).receiveResult(entry, Activity.RESULT_OK, null)
        // After RESULT_OK the list reloads without the saved visit: one header and one suggestion.
        waitFor { findView(screen.root(), EpoxyRecyclerView::class.java)?.takeIf { it.adapter?.itemCount == 2 } }

        // The demo's visit was moved on as the demo time entries are: it is reviewed for today.
        review(screen, demo = true)
        // The next started activity is the entry screen for the demo's suggestion.
        val demo = waitFor { shadowOf(screen).nextStartedActivity }.getParcelableExtra<AddTimeEntryParams>(ModifyTimeEntryActivity.EXTRA_PARAMS)!!
        // The demo visit's entry is dated today and keeps its 9:00 start.
        assertEquals(LocalDate.now(), demo.date)
        assertEquals(LocalTime.of(9, 0), LocalTime.of(demo.startHours!!, demo.startMinutes!!))
    }
}
