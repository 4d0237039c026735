/*
 * Checks a signed-in assign flow from end to end. The StandIns rule serves identity and projects
 * with the toggle on, signInToSingleOrg points the app at them, and createServerProject adds the
 * project through the app's own API. The test opens the project from MainActivity, builds
 * AssignStaffActivity from the intent the details screen started, selects through the view model
 * rather than the list's views, and hands the result back to the details screen. It then checks
 * the assignment the server holds, followed by the count and name on a newly opened overview.
 */
package com.obvedex.projects.ui.feature.projectdetails.activities

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.assignstaff.AssignStaffViewModel
import app.di3.Injector
import com.obvedex.projects.R
import com.obvedex.projects.infrastructure.data.model.user.AssignUsersRequest
import com.obvedex.projects.presentation.ui.features.assignstaff.AssignStaffActivity
import com.obvedex.projects.ui.feature.mainactivity.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.findText
import testutil.root
import testutil.signInToSingleOrg
import testutil.waitFor
import testutil.tap
import testutil.openProject
import testutil.StandIns
import testutil.createServerProject

/**
 * Signed in: a project of the server's organisation opens from the projects tab, its assign action
 * assigns the user, the server keeps it, and the reopened project's overview lists the assigned staff
 * (the server's "mobile-assign-users" toggle on).
 */
@RunWith(RobolectricTestRunner::class)
class SignedInAssignStaffTest {
    /**
     * orgCount = 1 matches the single organisation that signInToSingleOrg picks through the
     * session check.
     */
    @get:Rule
    val standIns = StandIns(toggles = mapOf("mobile-assign-users" to true), orgCount = 1)

    @Test
    fun theUserAssignedOnAProjectIsKeptByTheServerAndListedOnTheOverview() {
        signInToSingleOrg(standIns)
        val app = RuntimeEnvironment.getApplication()

        val project = createServerProject()
        val api = Injector.getInjector().projectsApi()
        // No one assigned yet (the server assigns the project's maker).
        api.assignUsers(project.projectId, AssignUsersRequest(emptyList())).blockingAwait()

        val home = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        val details = openProject(home, "Difference Engine")
        waitFor { findText(details.root(), "Assigned staff (0)") }

        details.findViewById<View>(R.id.menu_fab).performClick()
        tap(details.findViewById(R.id.assign_fab))
        // This same intent is passed to receiveResult later, which matches it to the request the
        // details screen made.
        val open = shadowOf(details).nextStartedActivity
        assertEquals(AssignStaffActivity::class.java.name, open.component?.className)
        // The activity is built with create, start and resume rather than setup, and its fragment
        // is only looked up after these steps, inside waitFor.
        val assign = Robolectric.buildActivity(AssignStaffActivity::class.java, open).create().start().resume().get()
        // The view model is scoped to the first fragment, so this is the same instance that the
        // fragment's screen uses.
        val viewModel = ViewModelProvider(waitFor { assign.supportFragmentManager.fragments.firstOrNull() })[AssignStaffViewModel::class.java]
        // The test waits for a state with at least one user, then changes selectedUsersIds in
        // place on that state object.
        val state = waitFor { viewModel.state.value?.takeIf { it.users.isNotEmpty() } }
        state.selectedUsersIds.add("user-1") // the user's check box
        viewModel.submitSelection() // the tick
        waitFor { assign.takeIf { it.isFinishing } }
        shadowOf(details).receiveResult(open, Activity.RESULT_OK, shadowOf(assign).resultIntent)

        // The assignment was emptied before the screen opened, so the server's list must equal
        // exactly user-1.
        waitFor { api.getProject(project.projectId).blockingFirst().assignedUserIds.takeIf { it == listOf("user-1") } }
        // The reopened project's overview lists the assigned user.
        val reopened = openProject(home, "Difference Engine")
        waitFor { findText(reopened.root(), "Assigned staff (1)") }
        waitFor { findText(reopened.root(), "Ada Lovelace") }
    }

}
