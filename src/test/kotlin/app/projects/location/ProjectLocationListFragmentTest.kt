/*
 * Drives the project locations tab through Robolectric in demo mode, from its list to the details,
 * edit and delete flows. Each test starts MainActivity with the demo intent and puts a fresh tab
 * for project p0000001 into its content view. A row click starts ProjectLocationDetailsActivity;
 * the test takes that intent from the home activity's shadow and builds the activity from it.
 * Edits go through openEdit, which captures the edit intent the same way. Results from the project
 * picker and the location search reach the form through receiveResult, and the form's RESULT_OK
 * then goes to the details screen under the original edit intent.
 */
package app.projects.location

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.EditText
import android.widget.Switch
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.location.search.LocationSearchParams
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.google.android.gms.maps.model.LatLng
import com.obvedex.projects.R
import com.obvedex.projects.presentation.ui.features.location.modifylocation.ModifyLocationActivity
import com.obvedex.projects.presentation.ui.features.location.projectlocationdetails.ProjectLocationDetailsActivity
import com.obvedex.projects.presentation.ui.view.GaugeView
import com.obvedex.projects.ui.feature.mainactivity.activities.MainActivity
import com.obvedex.projects.ui.feature.picker.projectpicker.activities.ProjectPickerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import testutil.assertLaidApart
import testutil.clickRow
import testutil.findText
import testutil.findView
import testutil.root
import testutil.startDemo
import testutil.tap
import testutil.waitFor
import ui.map.ProjectLocationDetailsModel

/**
 * In demo mode the project's locations tab, as the project details tab factory creates it, lists
 * the project's demo location; its row opens the location's details with its project and map, and from there
 * the location is edited and moved to another project, or deleted.
 */
@RunWith(RobolectricTestRunner::class)
class ProjectLocationListFragmentTest {

    /**
     * Builds and resumes MainActivity with the demo-session intent, then swaps the content view
     * for a new locations tab of project p0000001. Both are returned, since callers read started
     * activities from the activity and views from the tab.
     */
    private fun locationsTab(): Pair<MainActivity, ProjectLocationListFragment> {
        val home = Robolectric.buildActivity(MainActivity::class.java, startDemo()).setup().get()
        val tab = ProjectLocationListFragment.newInstance("p0000001")
        // commitNow runs the transaction before returning, so tab.requireView() is usable at once;
        // an ordinary commit would leave the fragment without a view here.
        home.supportFragmentManager.beginTransaction().replace(android.R.id.content, tab).commitNow()
        return home to tab
    }

    @Test
    fun locationsTabListsTheProjectLocations() {
        val (home, tab) = locationsTab()
        waitFor { findText(home.root(), "Harbour Cafe") }
        assertLaidApart(tab.requireView())
        // The row's model sets no used state, so the row shows no used switch.
        assertFalse(findView(tab.requireView(), Switch::class.java)!!.isShown)
    }

    /** From the tab's row to the location's details screen, as the row's click starts it. */
    private fun openDetails(shown: Pair<MainActivity, ProjectLocationListFragment> = locationsTab()): ProjectLocationDetailsActivity {
        // The default argument builds a fresh tab; the delete test passes its own pair so it can
        // later put a new tab into the same activity.
        val (home, tab) = shown
        // Waits for the RecyclerView that already holds the row's text, so child 0 is a bound row
        // and not an empty list.
        val list = waitFor { findView(tab.requireView(), RecyclerView::class.java)?.takeIf { findText(it, "Harbour Cafe") != null } }
        list.getChildAt(0).performClick()
        // nextStartedActivity returns and consumes the intent the click started, and is null until
        // then; building the details activity from this same intent gives it the extras the row
        // put in.
        val intent = waitFor { shadowOf(home).nextStartedActivity }
        assertEquals(ProjectLocationDetailsActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(ProjectLocationDetailsActivity::class.java, intent).setup().get()
    }

    @Test
    fun aListedLocationOpensItsDetailsWithTheMap() {
        val details = openDetails()

        waitFor { findText(details.root(), "Harbour Cafe") }
        // Position 1 is read next, so the wait holds until the adapter has at least two models:
        // the project row at 0 and the map model at 1.
        val shown = waitFor { findView(details.root(), RecyclerView::class.java)?.takeIf { (it.adapter?.itemCount ?: 0) >= 2 } }
        // Reading the Epoxy model checks the values bound to the map card, independent of how they
        // are formatted on screen.
        val map = (shown.adapter as EpoxyControllerAdapter).getModelAtPosition(1) as ProjectLocationDetailsModel
        assertEquals("12 Quay Street, Auckland 1010, New Zealand", map.address)
        assertEquals(100.0, map.radius, 0.0)
        // The project row names the project, not its contact.
        waitFor { findText(shown.getChildAt(0), "Cafe website redesign") }
        // The map card shows the address, the radius and the used switch, which stores its change, on the first screen.
        waitFor { findText(details.root(), "12 Quay Street, Auckland 1010, New Zealand") }
        waitFor { findText(details.root(), "100.0") }
        assertLaidApart(details.root())
        // The demo location starts as used, so the wait holds for a checked switch; clicking it
        // turns it off.
        waitFor { findView(details.root(), Switch::class.java)?.takeIf { it.isChecked } }.performClick()
        // takeIf yields null until the rebuilt model at position 1 has locationUsed false, so the
        // wait ends only once the switch change has reached the model.
        waitFor { (shown.adapter as EpoxyControllerAdapter).getModelAtPosition(1).takeIf { !(it as ProjectLocationDetailsModel).locationUsed } }
    }

    /**
     * NATIVE graphics makes View.draw paint real pixels into the bitmap, which the colour check
     * below compares.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theDeleteDialogsButtonsCanBeSeenAndDeleteRemovesTheLocation() {
        val (home, tab) = locationsTab()
        val details = openDetails(home to tab)
        waitFor { findText(details.root(), "Harbour Cafe") }
        // clickMenuItem runs the details screen's options-item handling for the delete action,
        // which opens the confirmation dialog.
        shadowOf(details).clickMenuItem(R.id.action_delete_location)
        val dialog = waitFor { ShadowDialog.getLatestDialog() as? AlertDialog }
        val panel = dialog.window!!.decorView
        assertLaidApart(panel)
        // Cancel and Delete are drawn in a colour that differs from the dialog's background under them.
        val drawn = Bitmap.createBitmap(panel.width, panel.height, Bitmap.Config.ARGB_8888).also { panel.draw(Canvas(it)) }
        for (button in listOf(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), dialog.getButton(DialogInterface.BUTTON_POSITIVE))) {
            // getLocationInWindow fills in the button's top-left corner in window coordinates,
            // which index the bitmap directly.
            val at = IntArray(2).also { button.getLocationInWindow(it) }
            // getPixel returns an ARGB int in the same form as currentTextColor; equal values
            // would mean the label's colour matches the background at the button's corner.
            assertNotEquals(drawn.getPixel(at[0], at[1]), button.currentTextColor)
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { details.takeIf { it.isFinishing } }
        // A new tab instance reads the project's locations again, so the empty-state text shows
        // that the deletion was stored.
        home.supportFragmentManager.beginTransaction().replace(android.R.id.content, ProjectLocationListFragment.newInstance("p0000001")).commitNow()
        waitFor { findText(home.root(), "No locations yet") }
    }

    /** From the details' edit action to the edit form, with the location's project shown. */
    private fun openEdit(details: ProjectLocationDetailsActivity): Pair<Intent, ModifyLocationActivity> {
        waitFor { findText(details.root(), "Harbour Cafe") }
        val app = RuntimeEnvironment.getApplication()
        // All three location permissions are granted to the application before the edit screen
        // starts, so the form opens with them already held.
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        )

        shadowOf(details).clickMenuItem(R.id.action_edit_location)
        // The edit screen is started from the details screen, so this intent is returned for the
        // later receiveResult on details.
        val edit = waitFor { shadowOf(details).nextStartedActivity }
        assertEquals(ModifyLocationActivity::class.java.name, edit.component!!.className)
        val form = Robolectric.buildActivity(ModifyLocationActivity::class.java, edit).setup().get()
        waitFor { form.supportFragmentManager.fragments.firstOrNull()?.view?.let { findText(it, "Cafe website redesign") } }
        return edit to form
    }

    @Test
    fun anEditedLocationShowsItsNewPlaceAndProjectInTheDetails() {
        val details = openDetails()
        val (edit, form) = openEdit(details)

        // The project panel's picker moves the location to another project.
        tap(findText(form.root(), "Cafe website redesign")!!)
        // The project tap starts the picker for a result; the record holds the intent and request
        // code that receiveResult must match.
        val pick = waitFor { shadowOf(form).nextStartedActivityForResult }
        // The picker is built from a copy of the request intent, which leaves the recorded one
        // intact for receiveResult.
        val projects = Robolectric.buildActivity(ProjectPickerActivity::class.java, Intent(pick.intent)).setup().get()
        clickRow(projects, "Garden maintenance")
        shadowOf(form).receiveResult(pick.intent, shadowOf(projects).resultCode, shadowOf(projects).resultIntent)
        waitFor { findText(form.root(), "Garden maintenance") }

        // The place is changed through the location search, as the edit screen's search field does.
        waitFor { findView(form.root(), EditText::class.java) }.performClick()
        // The search intent is captured only so the made-up result below can be paired with it;
        // the search activity itself is never built.
        val search = waitFor { shadowOf(form).nextStartedActivity }
        val place = LocationSearchParams("14 Quay Street", "Quay Street Kiosk", "14 Quay Street, Auckland 1010", LatLng(-36.8437, 174.7662))
        // The place returns as the result data under "bundle-location-key", carrying a new name,
        // address and coordinates.
        shadowOf(form).receiveResult(search, Activity.RESULT_OK, Intent().putExtra("bundle-location-key", place))
        shadowOf(form).clickMenuItem(R.id.action_save_location)
        waitFor { form.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)

        // Details receives only RESULT_OK with no data, so the name, project and contact it shows
        // next come from the stored location.
        shadowOf(details).receiveResult(edit, Activity.RESULT_OK, null)
        waitFor { findText(details.root(), "Quay Street Kiosk") }
        // The stored location takes the new project's name and contact.
        waitFor { findText(details.root(), "Garden maintenance") }
        waitFor { findText(details.root(), "Greenleaf Landscaping") }
    }

    @Test
    fun aLocationWithOnlyItsRadiusChangedKeepsItsNameAndStreet() {
        val details = openDetails()
        val (edit, form) = openEdit(details)

        // The radius gauge reports a tick the user scrolled to: 5 steps of 10 m over 100 m.
        waitFor { findView(form.root(), GaugeView::class.java)?.listener }.onTickSelected(5, true)
        shadowOf(form).clickMenuItem(R.id.action_save_location)
        waitFor { form.takeIf { it.isFinishing } }

        shadowOf(details).receiveResult(edit, Activity.RESULT_OK, null)
        val shown = waitFor { findView(details.root(), RecyclerView::class.java)?.takeIf { (it.adapter?.itemCount ?: 0) >= 2 } }
        // Starting from 100.0, five 10 m steps give 150.0; the wait holds until the reloaded map
        // model carries that radius.
        waitFor { ((shown.adapter as EpoxyControllerAdapter).getModelAtPosition(1) as ProjectLocationDetailsModel).takeIf { it.radius == 150.0 } }
        // The location's name stays its title; the street is not taken for it.
        assertNull(findText(details.root(), "12 Quay Street"))
        waitFor { findText(details.root(), "Harbour Cafe") }
    }
}
