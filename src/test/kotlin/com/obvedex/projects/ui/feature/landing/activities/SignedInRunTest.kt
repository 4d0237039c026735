package com.obvedex.projects.ui.feature.landing.activities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.di3.Injector
import auth.lock.IdentityManager
import app.timeentry.params.AddTimeEntryParams
import auth.lock.LockMethod
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.obvedex.identity.server.IdentityServer
import com.obvedex.identity.ui.LoginFlowActivity
import com.obvedex.identity.ui.internal.RequestAuthCodeThroughWebLoginActivity
import com.obvedex.identity.ui.internal.RequestLockMethodContract.RequestLockMethodResult
import com.obvedex.projects.R
import com.obvedex.projects.infrastructure.data.model.contacts.AddContactRequest
import com.obvedex.projects.infrastructure.data.model.project.AddProjectRequest
import com.obvedex.projects.infrastructure.data.model.tasks.ModifyTaskRequest
import com.obvedex.projects.server.ProjectsServer
import com.obvedex.projects.ui.feature.mainactivity.activities.MainActivity
import com.obvedex.projects.ui.feature.modifytimeentry.activities.ModifyTimeEntryActivity
import com.obvedex.projects.ui.feature.orgs.activities.OrgSelectionActivity
import com.obvedex.projects.ui.widgets.TimePicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.LocalDate
import testutil.findButton
import testutil.findText
import testutil.findView
import testutil.root
import testutil.pointAppAt
import testutil.waitFor
import testutil.StandIns
import testutil.createServerProject

/**
 * Signed in: from the launcher, Log in runs the identity stand-in's flow, the organisation is
 * chosen out of the projects stand-in's two, and the home screen lists the server's projects; a
 * time entry added in the app reaches the server, the account screen's switch to the other
 * organisation lists that one's projects, and logging out returns to landing. The app's settings (identity_url_production,
 * projects_api_url) point it at these two servers, on ports found at run time.
 */
@RunWith(RobolectricTestRunner::class)
class SignedInRunTest {
    @get:Rule
    val standIns = StandIns()
    private val identity = standIns.identity
    private val projects = standIns.projects

    /**
     * The next screen [caller] starts for a result: run by [act], its result handed back. A screen
     * that shows an endless progress animation is not made [visible]: its frames would keep the
     * looper busy for ever.
     */
    private fun <A : Activity> answer(caller: Activity, type: Class<A>, visible: Boolean = true, act: (A) -> Unit) {
        val intent = waitFor { shadowOf(caller).nextStartedActivity }
        assertEquals(type.name, intent.component?.className)
        val controller = Robolectric.buildActivity(type, intent)
        val screen = (if (visible) controller.setup() else controller.create().start().postCreate(null).resume()).get()
        act(screen)
        waitFor { screen.takeIf { it.isFinishing } }
        shadowOf(caller).receiveResult(intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }

    @Test
    fun logInChooseAnOrgSeeTheServersProjectsAddTimeAndLogOut() {
        pointAppAt(projects.baseUrl, identity.baseUrl)
        val landing = Robolectric.buildActivity(LandingActivity::class.java).setup().get()
        waitFor { findButton(landing.root(), "Log in") }.performClick()
        answer(landing, LoginFlowActivity::class.java, visible = false) { login ->
            val webIntent = waitFor { shadowOf(login).nextStartedActivity }
            val web = Robolectric.buildActivity(RequestAuthCodeThroughWebLoginActivity::class.java, webIntent).create().start().resume()
            val browser = waitFor { shadowOf(web.get()).nextStartedActivity }
            web.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(identity.authorizeRedirect(browser.dataString!!))))
            waitFor { web.get().isFinishing.takeIf { it } }
            shadowOf(login).receiveResult(webIntent, shadowOf(web.get()).resultCode, shadowOf(web.get()).resultIntent)
            shadowOf(login).receiveResult(waitFor { shadowOf(login).nextStartedActivity }, Activity.RESULT_OK,
                Intent().putExtra("request_lock_method_result", RequestLockMethodResult.Selected(LockMethod.UNLOCKED)))
        }
        // Two organisations: the choice shows.
        answer(landing, OrgSelectionActivity::class.java) { orgs ->
            waitFor { findText(orgs.root(), "Ada's Workshop") }
            (waitFor { findText(orgs.root(), "Lovelace Consulting") }.parent.parent as View).performClick()
        }
        // The server holds a project of the chosen organisation.
        val project = createServerProject()
        val api = Injector.getInjector().projectsApi()
        val task = api.createTask(project.projectId, ModifyTaskRequest("Design", 80.0, 120, null, "TIME")).blockingGet()

        val homeIntent = waitFor { shadowOf(landing).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, homeIntent.component?.className)
        val home = Robolectric.buildActivity(MainActivity::class.java, homeIntent).setup().get()
        waitFor { findText(home.root(), "Difference Engine") }

        // A time entry added in the app reaches the server.
        val params = AddTimeEntryParams(project.projectId, LocalDate.now(), "Design", task.taskId, null, null, null, null, null, null)
        val add = Robolectric.buildActivity(ModifyTimeEntryActivity::class.java,
            ModifyTimeEntryActivity.newIntent(RuntimeEnvironment.getApplication(), params)).setup().get()
        waitFor { add.findViewById<View>(R.id.time_entry_method_hours_chip) }.performClick()
        waitFor { findView(add.root(), TimePicker::class.java) }.setTime(90)
        val save = (waitFor { add.findViewById<View>(R.id.button_progress) }.parent as ViewGroup).getChildAt(0)
        waitFor { save.takeIf { it.isEnabled } }.performClick()
        waitFor { add.takeIf { it.isFinishing } }
        assertEquals(90, api.getProject(project.projectId).blockingFirst().minutesLogged)

        // The account screen (the timer tab's account button opens it) switches the organisation: the
        // projects tab then lists the other organisation's projects.
        val tabs = home.findViewById<BottomNavigationView>(R.id.main_bottom_navigation)
        tabs.selectedItemId = R.id.home_tab_timer
        val account = Robolectric.buildActivity(Class.forName(ACCOUNT) as Class<Activity>, Intent().setClassName(home, ACCOUNT)).setup().get()
        waitFor { clickComposeText(account.root(), "Lovelace Consulting") }
        val orgs = Robolectric.buildActivity(OrgSelectionActivity::class.java, waitFor { shadowOf(account).nextStartedActivity }).setup().get()
        (waitFor { findText(orgs.root(), "Ada's Workshop") }.parent.parent as View).performClick()
        waitFor { orgs.takeIf { it.isFinishing } }
        api.createProject(AddProjectRequest(api.createContact(AddContactRequest("Menabrea", null, null, null)).blockingGet().contactId,
            "Analytical Engine", null, null, null, "INPROGRESS", null)).blockingGet()
        tabs.selectedItemId = R.id.home_tab_projects
        waitFor { findText(home.root(), "Analytical Engine") }

        // Log out from the account screen: back to landing.
        waitFor { clickComposeText(account.root(), "Log out") }
        assertEquals(LandingActivity::class.java.name, waitFor { shadowOf(account).nextStartedActivity }.component?.className)
        assertNull(IdentityManager.getState().getUser())
    }

    /** Clicks the shown Compose node whose text is [text]; false while there is none. */
    private fun clickComposeText(view: View, text: String): Boolean? {
        if (view is RootForTest) {
            fun find(node: SemanticsNode): SemanticsNode? =
                node.takeIf { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
                    ?: node.children.firstNotNullOfOrNull { find(it) }
            find(view.semanticsOwner.rootSemanticsNode)?.let { return it.config[SemanticsActions.OnClick].action!!.invoke() }
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) clickComposeText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    private companion object {
        const val ACCOUNT = "com.obvedex.projects.presentation.ui.features.account.AccountActivity"
    }
}
