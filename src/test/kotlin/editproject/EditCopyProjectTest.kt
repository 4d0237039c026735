package editproject

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import app.di3.Injector
import com.obvedex.projects.R
import com.obvedex.projects.ui.feature.mainactivity.activities.MainActivity
import com.obvedex.projects.ui.feature.modifyproject.activities.ModifyProjectActivity
import com.obvedex.projects.ui.feature.projectdetails.activities.ProjectDetailsActivity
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
import testutil.startDemo
import testutil.waitFor
import testutil.openProject
import testutil.signInToSingleOrg
import testutil.StandIns
import projectparams.CopyProjectParams
import testutil.createServerProject

/**
 * Demo mode: the project details screen's edit and copy actions open the project form filled from
 * the project; a saved edit renames the project on the details screen, and a saved copy adds a
 * draft project that the details screen then opens. Signed in, a copy form whose first load failed
 * loads when it resumes.
 */
@RunWith(RobolectricTestRunner::class)
class EditCopyProjectTest {
    @get:Rule
    val standIns = StandIns(orgCount = 1)

    /** Opens the project from the projects tab, then saves the form that [action] opens with [newName]. */
    private fun saveForm(action: Int, shownName: String, newName: String, edit: (ModifyProjectActivity) -> Unit = {}): ProjectDetailsActivity {
        val home = Robolectric.buildActivity(MainActivity::class.java, startDemo()).setup().get()
        val details = openProject(home, "Cafe website redesign")
        waitFor { details.title?.takeIf { it == "Cafe website redesign" } }

        shadowOf(details).clickMenuItem(action)
        val request = shadowOf(details).nextStartedActivityForResult
        shadowOf(details).nextStartedActivity
        val form = Robolectric.buildActivity(ModifyProjectActivity::class.java, request.intent).setup().get()
        val name = form.findViewById<EditText>(R.id.modify_project_project_name_text)
        waitFor { name.takeIf { it.text.toString() == shownName } }
        name.setText(newName)
        name.onEditorAction(EditorInfo.IME_ACTION_NEXT)
        edit(form)
        shadowOf(form).clickMenuItem(R.id.action_submit)

        waitFor { form.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
        shadowOf(details).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(form).resultIntent)
        return details
    }

    @Test
    fun editRenamesTheProject() {
        val details = saveForm(R.id.action_edit, "Cafe website redesign", "Cafe website relaunch")
        waitFor { details.title?.takeIf { it == "Cafe website relaunch" } }
    }

    /** The contact's status, which the form does not show, is kept by a saved edit. */
    @Test
    fun editKeepsTheContactStatus() {
        saveForm(R.id.action_edit, "Cafe website redesign", "Cafe website relaunch")
        val projects = Injector.getInjector().projectsApi().getProjects(mapOf("states" to "INPROGRESS")).blockingFirst().items
        assertEquals("ACTIVE", projects.single { it.name == "Cafe website relaunch" }.contactStatus)
    }

    /** The copy's estimate set to "from tasks and expenses" is kept as the form shows it. */
    @Test
    fun copyAddsADraftProject() {
        val details = saveForm(R.id.action_copy, "Copy of Cafe website redesign", "Cafe website, second site") { form ->
            form.findViewById<View>(R.id.modify_project_estimate_calculation_type_field).performClick()
            waitFor<Any> { findText(form.root(), "3,000.00") }
        }
        val open = shadowOf(details).nextStartedActivity
        assertEquals(ProjectDetailsActivity::class.java.name, open.component!!.className)
        val drafts = Injector.getInjector().projectsApi().getProjects(mapOf("states" to "DRAFT")).blockingFirst().items
        assertEquals(3000.0, drafts.single { it.name == "Cafe website, second site" }.estimateAmount!!.value, 0.001)
        val copy = Robolectric.buildActivity(ProjectDetailsActivity::class.java, open).setup().get()
        waitFor { findText(copy.root(), "3,000.00") }
    }

    /**
     * The copy form opened for a project the server holds but this device has not stored yet fails
     * its first load; once the projects tab has stored the project, the form fills on its next resume.
     */
    @Test
    fun copyFormLoadsOnResumeAfterAFailedLoad() {
        signInToSingleOrg(standIns)
        val app = RuntimeEnvironment.getApplication()
        val project = createServerProject()

        val screen = Robolectric.buildActivity(ModifyProjectActivity::class.java,
            ModifyProjectActivity.createIntent(app, CopyProjectParams(project.projectId))).setup()
        waitFor { findText(screen.get().root(), "Couldn't save the project") }
        val home = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        waitFor { findText(home.root(), "Difference Engine") }

        screen.pause().resume()
        val name = screen.get().findViewById<EditText>(R.id.modify_project_project_name_text)
        waitFor { name.takeIf { it.text.toString() == "Copy of Difference Engine" } }
    }
}
