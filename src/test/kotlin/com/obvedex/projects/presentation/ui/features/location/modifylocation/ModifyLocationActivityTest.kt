/*
 * Exercises adding a location to project p0000001 through ModifyLocationActivity in demo mode. The
 * first test grants the location permissions up front and walks the whole form. An empty save
 * shows an error dialog. The project picker and the location search are started and their answers
 * are fed back with receiveResult. A final save finishes the form, enqueues a geofence
 * registration and adds a row to the locations list. The second test grants nothing, so saving
 * goes through two permission requests before the form finishes. Robolectric does not run started
 * activities, so each target is built by hand from its recorded Intent.
 */
package com.obvedex.projects.presentation.ui.features.location.modifylocation

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import app.location.search.LocationSearchParams
import com.google.android.gms.maps.model.LatLng
import com.obvedex.projects.R
import com.obvedex.projects.presentation.infrastructure.data.GeofenceRegistrationWorker
import com.obvedex.projects.presentation.ui.features.location.LocationsActivity
import com.obvedex.projects.presentation.ui.features.location.locationsearch.LocationSearchActivity
import com.obvedex.projects.ui.feature.picker.projectpicker.activities.ProjectPickerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testutil.assertLaidApart
import testutil.findText
import testutil.findView
import testutil.root
import testutil.startDemo
import testutil.waitFor

/**
 * In demo mode a location is added to a project: saving before a place is chosen shows the form's
 * save error, the project panel's picker changes the project, the location search lists its rows
 * under its current location row, and the place chosen there is saved, its geofence registration
 * is enqueued and it is listed with the user's locations.
 */
@RunWith(RobolectricTestRunner::class)
class ModifyLocationActivityTest {

    @Test
    fun aSearchedPlaceIsSavedRegisteredAndListed() {
        startDemo()
        val app = RuntimeEnvironment.getApplication()
        // Background location is granted too, so saving in this test never stops at a permission
        // request.
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        )
        // Counts the WorkManager jobs tagged with the worker's class name; it is a lambda so the
        // count can be read again after saving.
        val registrations = { WorkManager.getInstance(app).getWorkInfosByTag(GeofenceRegistrationWorker::class.java.name).get().size }
        // Taken before saving because earlier work may already carry the tag; the test only asks
        // for the count to grow.
        val before = registrations()
        val intent = ModifyLocationActivity.createIntent(app, AddLocationFragment.Params.AddParams("p0000001"))
        val activity = Robolectric.buildActivity(ModifyLocationActivity::class.java, intent).setup().get()
        // The title is waited for first, so the later checks run on a screen that has been shown.
        waitFor { findText(activity.root(), "Add a location to the project") }
        // The form's own title, without the app label on its bar.
        assertNull(findText(activity.root(), "Projects"))

        // With no place chosen yet, saving shows the save error and the form stays open.
        shadowOf(activity).clickMenuItem(R.id.action_save_location)
        // getLatestDialog is null until a dialog is shown, and takeIf also skips one that has
        // already been dismissed.
        val error = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        waitFor { findText(error.window!!.decorView, "Couldn't save the location") }
        // Checked right after the dialog: the failed save must not have closed the form.
        assertFalse(activity.isFinishing)
        error.dismiss()

        // The project panel opens the project picker, whose pick comes back to the form.
        var panel: View = waitFor { findText(activity.root(), "Cafe website redesign") }
        // The matched text view has no listener of its own, so the loop climbs parents to the
        // clickable panel; the cast fails if the root is reached without one.
        while (!panel.hasOnClickListeners()) panel = panel.parent as View
        panel.performClick()
        // The picker is started for result, so it is read from nextStartedActivityForResult, which
        // also supplies the Intent that receiveResult needs.
        val pick = waitFor { shadowOf(activity).nextStartedActivityForResult }
        // Resolved through the package manager, so the check holds even if the Intent names no
        // component.
        assertEquals(ProjectPickerActivity::class.java.name, app.packageManager.resolveActivity(pick.intent, 0)?.activityInfo?.name)
        // Built from a copy of the Intent, which keeps pick.intent as it was for the receiveResult
        // call below.
        val projects = Robolectric.buildActivity(ProjectPickerActivity::class.java, Intent(pick.intent)).setup().get()
        var row: View = waitFor { findText(projects.root(), "Garden maintenance") }
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        // Passes the picker's own result code and data back to the form, as the system would on
        // return.
        shadowOf(activity).receiveResult(pick.intent, shadowOf(projects).resultCode, shadowOf(projects).resultIntent)
        // The picked project's name appearing on the form shows that the result was applied.
        waitFor { findText(activity.root(), "Garden maintenance") }
        assertLaidApart(activity.root())

        // The search field opens the location search, which lays out its rows and answers with the chosen place.
        waitFor { findView(activity.root(), EditText::class.java) }.performClick()
        // The search is read from nextStartedActivity; its answer is still delivered below through
        // receiveResult with this Intent.
        val search = waitFor { shadowOf(activity).nextStartedActivity }
        assertEquals(LocationSearchActivity::class.java.name, search.component!!.className)
        val searchScreen = Robolectric.buildActivity(LocationSearchActivity::class.java, search).setup().get()
        // childCount > 0 waits for rows to be laid out, not only for the list to exist.
        waitFor { findView(searchScreen.root(), RecyclerView::class.java)?.takeIf { it.childCount > 0 } }
        waitFor { findText(searchScreen.root(), "Use current location") }
        assertLaidApart(searchScreen.root())
        // The place the search would return, fed back directly so the test needs no search
        // service.
        val place = LocationSearchParams("12 Tory Street", "Tory Street Studio", "12 Tory Street, Wellington 6011", LatLng(-41.29, 174.78))
        // Sent under the key the form reads, with RESULT_OK so the form takes the place.
        shadowOf(activity).receiveResult(search, Activity.RESULT_OK, Intent().putExtra("bundle-location-key", place))

        // A place is now set and the permissions are granted, so this save goes through.
        shadowOf(activity).clickMenuItem(R.id.action_save_location)

        waitFor { activity.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The registration may not yet be visible when the form finishes, so the count is polled
        // until it grows.
        waitFor { registrations().takeIf { it > before } }
        val locations = Robolectric.buildActivity(LocationsActivity::class.java, Intent(app, LocationsActivity::class.java)).setup().get()
        // The demo location, the new one and the footer row.
        val list = waitFor { findView(locations.root(), RecyclerView::class.java)?.takeIf { (it.adapter?.itemCount ?: 0) == 3 } }
        // Position 1 is the new location; scrolling binds its row before its name is searched for.
        list.scrollToPosition(1)
        waitFor { findText(locations.root(), "Tory Street Studio") }
        assertLaidApart(locations.root())
    }

    /**
     * From Android 11 the system ignores a request that asks background location together with
     * foreground location: saving asks foreground location first, then background location alone,
     * and the chosen place is saved once both are granted.
     */
    @Test
    fun savingAsksForegroundThenBackgroundLocationAndSaves() {
        // No permissions are granted in this test, so saving must ask for them.
        startDemo()
        val app = RuntimeEnvironment.getApplication()
        val intent = ModifyLocationActivity.createIntent(app, AddLocationFragment.Params.AddParams("p0000001"))
        val activity = Robolectric.buildActivity(ModifyLocationActivity::class.java, intent).setup().get()
        waitFor { findText(activity.root(), "Cafe website redesign") }
        val place = LocationSearchParams("12 Tory Street", "Tory Street Studio", "12 Tory Street, Wellington 6011", LatLng(-41.29, 174.78))
        waitFor { findView(activity.root(), EditText::class.java) }.performClick()
        // The search Intent is consumed only to answer it; the search screen itself is never
        // built.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_OK, Intent().putExtra("bundle-location-key", place))
        // The order within each array must match the request, since the check below compares
        // lists.
        val foreground = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val background = arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)

        // One save triggers both requests, and the loop answers them in turn.
        shadowOf(activity).clickMenuItem(R.id.action_save_location)
        for (asked in listOf(foreground, background)) {
            // The system's permission screen is answered with every asked permission granted.
            val screen = waitFor {
                // Other activities may have been recorded first, so the queue is drained until the
                // permission screen appears; generateSequence stops at the first null, and waitFor
                // then retries.
                generateSequence { shadowOf(activity).nextStartedActivityForResult }
                    .firstOrNull { it.intent.action == "android.content.pm.action.REQUEST_PERMISSIONS" }
            }
            // Each round must ask for exactly its own set, so background location is never
            // requested together with foreground location.
            assertEquals(asked.toList(), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
            // Granted on the app before the answer arrives, so any check of the permission made
            // after the answer sees it granted.
            shadowOf(app).grantPermissions(*asked)
            // An IntArray of zeros means PERMISSION_GRANTED for every asked name, which matches
            // the grant above.
            shadowOf(activity).receiveResult(
                screen.intent, Activity.RESULT_OK,
                Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(asked.size))
            )
        }

        // After the second answer the save proceeds and the form finishes.
        waitFor { activity.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
