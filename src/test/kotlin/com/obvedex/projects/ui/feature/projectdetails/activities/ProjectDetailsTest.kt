/*
 * Exercises the demo project details screen opened from the home screen's projects tab.
 * openProject builds one home screen per test and reuses it. It records the details request and
 * controller in fields, so later steps can return results to the home screen and end the screen.
 * The tests cover the overview and the bar's colours, closing and deleting projects, assigning
 * staff through the Compose screen's view model, and announcing time returned by the add-time
 * form. Results between screens are always relayed by hand with receiveResult.
 */
package com.obvedex.projects.ui.feature.projectdetails.activities

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import app.assignstaff.AssignStaffViewModel
import app.di3.Injector
import com.obvedex.projects.infrastructure.data.model.user.UserInfo
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.SnackbarContentLayout
import com.obvedex.projects.R
import com.obvedex.projects.presentation.ui.features.assignstaff.AssignStaffActivity
import com.obvedex.projects.ui.feature.mainactivity.activities.MainActivity
import com.obvedex.projects.ui.feature.modifytimeentry.activities.ModifyTimeEntryActivity
import org.threeten.bp.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testutil.findText
import testutil.findView
import testutil.root
import testutil.startDemo
import testutil.waitFor
import testutil.tap
import testutil.assertLaidApart
import testutil.assertReadable
import app.ui.binding.getThemeColor
import com.google.android.material.tabs.TabLayout

/**
 * Demo mode: a project of the projects tab opens in the details screen on its overview; its state is
 * changed, it is deleted (the projects tab says so) and staff are assigned from there.
 */
@RunWith(RobolectricTestRunner::class)
class ProjectDetailsTest {

    /**
     * Created by the first openProject call and reused, so a second project in the same test opens
     * from the same home screen.
     */
    private lateinit var home: MainActivity
    /**
     * The last details intent the home screen started. assign compares its project id extra, and
     * the delete test returns the result against it.
     */
    private lateinit var request: Intent
    /**
     * Kept so the delete test can take the finishing details screen through pause, stop and
     * destroy.
     */
    private lateinit var detailsScreen: ActivityController<ProjectDetailsActivity>

    /** Taps the project's row on the projects tab and opens the screen that the tab asks for. */
    private fun openProject(name: String): ProjectDetailsActivity {
        // Only the first call builds the home screen; later calls go straight to the row.
        if (!::home.isInitialized) {
            home = Robolectric.buildActivity(MainActivity::class.java, startDemo()).setup().get()
            // Demo mode loads the user, and with it the permissions, once a screen asks for the user:
            // the time tab does.
            val tabs = home.findViewById<BottomNavigationView>(R.id.main_bottom_navigation)
            tabs.selectedItemId = R.id.home_tab_time
            waitFor { findText(home.root(), "This week") }
            // Back to the projects tab only once the time sheet has loaded the user.
            tabs.selectedItemId = R.id.home_tab_projects
        }
        var row: View = waitFor { findText(home.root(), name) }
        // Climbs from the name text to its first clickable ancestor, the list row.
        while (!row.isClickable) row = row.parent as View
        row.performClick()
        request = waitFor { shadowOf(home).nextStartedActivity }
        detailsScreen = Robolectric.buildActivity(ProjectDetailsActivity::class.java, request).setup()
        val details = detailsScreen.get()
        // The title switching to the project's name shows the project has loaded.
        waitFor { details.title?.takeIf { it == name } }
        return details
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun projectOpensOnItsOverview() {
        val details = openProject("Garden maintenance")
        waitFor { findText(details.root(), "Overview") }
        waitFor { findText(details.root(), "Actuals") }
        // The bar's subtitle, the project's contact, takes the colour of text on the bar.
        assertEquals(details.getThemeColor(R.attr.colorOnPrimary),
            findText(details.findViewById(R.id.toolbar), "Greenleaf Landscaping")!!.currentTextColor)
        // So do its up arrow and its ⋮ (at least 3:1 on the purple bar).
        val bar = details.findViewById<View>(R.id.toolbar)
        // The overflow button is the action menu view's last child.
        val more = findView(bar, ActionMenuView::class.java)!!.let { it.getChildAt(it.childCount - 1) }
        // The bar's first ImageButton is taken as the up arrow.
        for (icon in listOf(findView(bar, ImageButton::class.java)!!, more)) assertReadable(icon)
        // The tabs' pages (the actions button floats over them).
        assertLaidApart(details.findViewById(R.id.view_pager))
        // Selecting the second tab and checking layout again covers the tasks page once its first
        // task has loaded.
        details.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        waitFor { findText(details.root(), "Lawn mowing") }
        assertLaidApart(details.findViewById(R.id.view_pager))
    }

    @Test
    fun closedProjectLeavesTheInProgressListAndDeletedProjectIsGone() {
        var details = openProject("Garden maintenance")
        // The toast confirms the state change before the API is queried.
        shadowOf(details).clickMenuItem(R.id.action_status_closed)
        waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == "Garden maintenance is now closed" } }
        val api = Injector.getInjector().projectsApi()
        // Queries only CLOSED projects. blockingFirst takes the stream's first emission.
        assertTrue(api.getProjects(mapOf("states" to "CLOSED")).blockingFirst().items.any { it.name == "Garden maintenance" })

        details = openProject("Cafe website redesign")
        shadowOf(details).clickMenuItem(R.id.action_delete)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // isFinishing.takeIf { it } stays null until the screen is finishing.
        waitFor { details.isFinishing.takeIf { it } }
        // The deleted project's stream fails on the finishing screen; its error presenter's message speaks of the project.
        val shown = waitFor { findView(details.root(), SnackbarContentLayout::class.java)?.messageView?.takeIf { it.isShown } }
        assertEquals("Couldn't load the project", shown.text.toString())
        // The finished screen ends as the system ends it. Left running, its queries of the deleted project fail late with
        // error snackbars of their own, and one that comes just after the home screen's takes that one's place unseen.
        detailsScreen.pause().stop().destroy()
        // The details screen's result is relayed to the home screen, whose handler shows the
        // deletion message.
        shadowOf(home).receiveResult(request, shadowOf(details).resultCode, shadowOf(details).resultIntent)
        // Read after relaying, so the handler above received an OK result.
        assertEquals(Activity.RESULT_OK, shadowOf(details).resultCode)
        waitFor { findText(home.root(), "Project deleted") }
        // Unit.takeIf gives waitFor a non-null value only once the deleted project's row is gone.
        waitFor { Unit.takeIf { findText(home.root(), "Cafe website redesign") == null } }
        // The closed project must also leave the list, which per the test's name holds in-progress
        // projects.
        waitFor { Unit.takeIf { findText(home.root(), "Garden maintenance") == null } }
    }

    /** From the details screen's assign action, [choose] changes the ticked users and the choice is handed back; the chosen ids. */
    private fun assign(details: ProjectDetailsActivity, choose: (AssignStaffViewModel.AssignStaffState) -> Unit): List<String> {
        // The menu FAB opens first so the assign action can be tapped.
        details.findViewById<View>(R.id.menu_fab).performClick()
        tap(details.findViewById(R.id.assign_fab))
        val open = shadowOf(details).nextStartedActivity
        assertEquals(AssignStaffActivity::class.java.name, open.component?.className)
        // The project id passes from the details intent to the assign screen under a different
        // extra name.
        assertEquals(request.getStringExtra("extra-project-id"), open.getStringExtra("extra-parameters"))
        // A Compose screen: started without visible(), driven through its view model as its callbacks do.
        val assign = Robolectric.buildActivity(AssignStaffActivity::class.java, open).create().start().resume().get()
        val screen = waitFor { assign.supportFragmentManager.fragments.firstOrNull() }
        // ViewModelProvider on the fragment returns the screen's own view model instance, so
        // changes made through it act on the screen.
        val viewModel = ViewModelProvider(screen)[AssignStaffViewModel::class.java]
        // Waits for the first state to load, so choose sees the users and the current ticks.
        val state = waitFor { viewModel.state.value }
        choose(state) // the users' check boxes
        viewModel.submitSelection() // the tick
        waitFor { assign.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(assign).resultCode)
        // The chosen ids come back under this extra and must equal the state's selection after
        // choose changed it.
        val chosen = shadowOf(assign).resultIntent.getStringArrayListExtra("extra-estimated-expense-selection")!!
        assertEquals(state.selectedUsersIds, chosen)
        // The details screen saves the choice (a failed save shows a snackbar).
        shadowOf(details).receiveResult(open, Activity.RESULT_OK, shadowOf(assign).resultIntent)
        // Idling runs the save that the relayed result starts, so a failure snackbar would be
        // showing by the next line.
        shadowOf(Looper.getMainLooper()).idle()
        // No snackbar means the save did not fail.
        assertNull(findView(details.root(), SnackbarContentLayout::class.java))
        return chosen
    }

    @Test
    fun chosenUserIsAssignedFromTheAssignAction() {
        val details = openProject("Garden maintenance")
        lateinit var user: UserInfo
        val chosen = assign(details) { state ->
            user = state.users.first { it.userId !in state.selectedUsersIds }
            state.selectedUsersIds.add(user.userId)
        }
        assertTrue(user.userId in chosen)
        // Kept: the reopened assign screen has the user ticked.
        val projectId = request.getStringExtra("extra-project-id")!!
        // Polls the stored project until its assigned ids include the user, before the assign
        // screen is reopened.
        waitFor { Injector.getInjector().projectsApi().getProject(projectId).blockingFirst().assignedUserIds.takeIf { user.userId in it } }
        // This second pass only asserts the tick and submits the selection unchanged.
        assign(openProject("Garden maintenance")) { assertTrue(user.userId in it.selectedUsersIds) }
    }

    /** The open menu's nearest action (Location) stands clear of its × button; the Time action opens the add-time form; its saved entry (the result the form hands back) is announced for its day (demo mode asks for no review). */
    @Test
    fun timeAddedFromTheTimeActionIsAnnounced() {
        val details = openProject("Garden maintenance")
        val menu = details.findViewById<View>(R.id.menu_fab)
        menu.performClick()
        // Waiting for the menu button's 45 degree rotation lets its opening animation finish
        // before positions are read.
        val location = waitFor { details.findViewById<View>(R.id.location_fab).takeIf { menu.rotation == 45f } }
        // bottom plus translationY is where the action is drawn, and it must end at or above the
        // menu button's top.
        assertTrue(location.bottom + location.translationY <= menu.top)
        tap(details.findViewById(R.id.time_fab))
        val open = shadowOf(details).nextStartedActivity
        assertEquals(ModifyTimeEntryActivity::class.java.name, open.component?.className)
        // The current user's id and name go into the hand-built result, as the form would return
        // them.
        val user = Injector.getInjector().projectsApi().getCurrentUser().blockingFirst()
        val date = LocalDate.of(2018, 5, 22)
        // The relayed extras carry the date and the user that the details screen's announcement is
        // built from.
        shadowOf(details).receiveResult(open, Activity.RESULT_OK, Intent().putExtra("date-key", date)
            .putExtra("time-entry-user-id", user.userId).putExtra("time-entry-user-name", user.name))
        // The announcement shows the returned date in day, month-name and year form.
        waitFor { findText(details.root(), "Time added for 22 May 2018") }
    }
}
