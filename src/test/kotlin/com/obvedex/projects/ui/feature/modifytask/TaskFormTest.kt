/*
 * Saves the task form in demo mode from two starting points: the project details' tasks action and
 * the task screen's edit action. In each case the form is built from the intent the caller
 * recorded. saveForm types a name and clicks Save, then waits for the form to finish with
 * RESULT_OK. taskNames reads the project's tasks through the injected API to confirm that the add
 * or rename was stored.
 */
package com.obvedex.projects.ui.feature.modifytask

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import app.di3.Injector
import com.obvedex.projects.R
import com.obvedex.projects.ui.feature.mainactivity.activities.MainActivity
import com.obvedex.projects.ui.feature.modifytask.activities.ModifyTaskActivity
import com.obvedex.projects.ui.feature.projectdetails.activities.ProjectDetailsActivity
import com.obvedex.projects.ui.feature.viewtask.activities.ViewTaskActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.assertLaidApart
import testutil.findText
import testutil.root
import testutil.startDemo
import testutil.waitFor
import testutil.openProject

/**
 * Demo mode: the project details' tasks action opens the task form, and a task saved there is
 * kept; the task screen's edit action opens the form filled with the task, and a saved edit
 * renames it.
 */
@RunWith(RobolectricTestRunner::class)
class TaskFormTest {

    /**
     * Blocks for the project's tasks and keeps only their names. The !! fails the test if the item
     * list is null.
     */
    private fun taskNames(projectId: String) =
        Injector.getInjector().projectsApi().getTasks(projectId).blockingGet().items!!.map { it.name }

    /** Types [name] in the form, saves it and checks that the form closes with a result. */
    private fun saveForm(form: ModifyTaskActivity, name: String) {
        // The description is an AutoCompleteTextView, so it is typed into directly without picking
        // a suggestion.
        val nameField = form.findViewById<AutoCompleteTextView>(R.id.task_description_field)
        // As a user types: the field has focus, and leaving it (the save does) hands the text on.
        nameField.requestFocus()
        nameField.setText(name)
        // Save as a person reaches it: the bar's item that shows its word.
        waitFor { findText(form.root(), "Save")?.takeIf { it.id == R.id.action_submit } }.performClick()
        // Waiting on isFinishing avoids reading the result code before the save has completed.
        waitFor { form.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
    }

    @Test
    fun taskAddedFromProjectDetailsIsKept() {
        val home = Robolectric.buildActivity(MainActivity::class.java, startDemo()).setup().get()
        val details = openProject(home, "Garden maintenance")
        // The FAB is clicked only once shown, because the details screen reveals it after loading.
        waitFor { details.findViewById<View>(R.id.menu_fab).takeIf { it.isShown } }.performClick()
        // Returns the given view or, depth first, the first descendant that has a click listener.
        // The tasks action's listener can sit on a child and not on the view with the id.
        fun listening(v: View): View? = if (v.hasOnClickListeners()) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { listening(g.getChildAt(it)) } }
        listening(details.findViewById(R.id.tasks_fab))!!.performClick()

        // Read without waiting, so the click has to have started the form synchronously for this
        // to be non-null.
        val request = shadowOf(details).nextStartedActivityForResult
        assertEquals(ModifyTaskActivity::class.java.name, request.intent.component!!.className)
        val form = Robolectric.buildActivity(ModifyTaskActivity::class.java, request.intent).setup().get()
        saveForm(form, "Hedge trimming")
        // The new task reaches the demo data asynchronously, so the check polls until its name
        // appears.
        waitFor { taskNames("p0000002").takeIf { "Hedge trimming" in it } }
    }

    @Test
    fun taskEditedFromTheTaskScreenIsRenamed() {
        // The home screen loads the user, whose permissions the task screen's actions read.
        Robolectric.buildActivity(MainActivity::class.java, startDemo()).setup()
        val view = Robolectric.buildActivity(ViewTaskActivity::class.java,
            ViewTaskActivity.newIntent(RuntimeEnvironment.getApplication(), "p0000001", "t0000001")).setup().get()
        // The task's name has to be on screen before Edit is clicked, so the form gets the loaded
        // task.
        waitFor { findText(view.root(), "Design") }
        shadowOf(view).clickMenuItem(R.id.action_edit_task)

        val request = shadowOf(view).nextStartedActivityForResult
        val form = Robolectric.buildActivity(ModifyTaskActivity::class.java, request.intent).setup().get()
        // The form is filled before saving, so the rename replaces the loaded name and does not
        // add to a blank form.
        waitFor { form.findViewById<AutoCompleteTextView>(R.id.task_description_field).takeIf { it.text.toString() == "Design" } }
        assertLaidApart(form.root())
        // No app label in the form means the bar carries only the form's own title.
        assertNull(findText(form.root(), "Projects"))
        saveForm(form, "Design and layout")
        // Checked once without polling, because saveForm already waited for the form to finish.
        assertEquals(true, "Design and layout" in taskNames("p0000001"))
    }
}
