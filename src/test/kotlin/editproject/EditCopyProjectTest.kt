package editproject

import android.app.Activity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import app.di3.Injector
import com.obvedex.projects.R
import com.obvedex.projects.ui.feature.mainactivity.activities.MainActivity
import com.obvedex.projects.ui.feature.modifyproject.activities.ModifyProjectActivity
import com.obvedex.projects.ui.feature.projectdetails.activities.ProjectDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.findText
import testutil.root
import testutil.startDemo
import testutil.waitFor
import testutil.openProject

/**
 * Demo mode: the project details screen's edit and copy actions open the project form filled from
 * the project; a saved edit renames the project on the details screen, and a saved copy adds a
 * draft project that the details screen then opens.
 */
@RunWith(RobolectricTestRunner::class)
class EditCopyProjectTest {

    /** Opens the project from the projects tab, then saves the form that [action] opens with [newName]. */
    private fun saveForm(action: Int, shownName: String, newName: String): ProjectDetailsActivity {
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

    @Test
    fun copyAddsADraftProject() {
        val details = saveForm(R.id.action_copy, "Copy of Cafe website redesign", "Cafe website, second site")
        assertEquals(ProjectDetailsActivity::class.java.name, shadowOf(details).nextStartedActivity.component!!.className)
        val drafts = Injector.getInjector().projectsApi().getProjects(mapOf("states" to "DRAFT")).blockingFirst().items
        assertTrue(drafts.any { it.name == "Cafe website, second site" })
    }
}
