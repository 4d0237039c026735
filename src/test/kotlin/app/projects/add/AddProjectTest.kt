/*
 * Starts the home screen in demo mode, opens the status picker from the main FAB, chooses In
 * progress, and builds the captured project form from its intent while home is paused. It fills
 * the name, picks a contact from the suggestion adapter, and waits for the form's presenter to
 * hold both values before saving. The form's result is then given to home, which is resumed and
 * must list the new project.
 */
package app.projects.add

import android.app.Activity
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.obvedex.projects.R
import com.obvedex.projects.ui.feature.mainactivity.activities.MainActivity
import com.obvedex.projects.ui.feature.modifyproject.activities.ModifyProjectActivity
import contacts2.ContactSuggestAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.assertLaidApart
import testutil.findText
import testutil.root
import testutil.startDemo
import testutil.waitFor

/**
 * In demo mode the projects tab's add button opens the project form for the status picked; a
 * project saved with a name and a contact comes back to the list, which shows it.
 */
// A screen tall enough for the projects tab to lay out the new row as well.
@Config(qualifiers = "w360dp-h1200dp")
@RunWith(RobolectricTestRunner::class)
class AddProjectTest {

    /**
     * Searches one level's DialogFragments before descending into each child manager, and returns
     * null until the dialog is attached, so waitFor retries.
     */
    private fun dialogOf(fragments: List<Fragment>): DialogFragment? =
        fragments.filterIsInstance<DialogFragment>().firstOrNull() ?: fragments.firstNotNullOfOrNull { dialogOf(it.childFragmentManager.fragments) }

    @Test
    fun savedProjectIsListed() {
        val homeScreen = Robolectric.buildActivity(MainActivity::class.java, startDemo()).setup()
        val home = homeScreen.get()
        // The FAB is clicked only once it is visible.
        waitFor { home.findViewById<View>(R.id.main_fab).takeIf { it.visibility == View.VISIBLE } }.performClick()
        // The dialog window's decor view is the root that is searched for the option text.
        val picker = waitFor { dialogOf(home.supportFragmentManager.fragments)?.dialog?.window?.decorView }
        (waitFor { findText(picker, "In progress") }.parent as View).performClick()

        val intent = waitFor { shadowOf(home).nextStartedActivityForResult }
        assertEquals(ModifyProjectActivity::class.java.name, intent.intent.component!!.className)
        // Home is paused while the form is on top, as a real launch would do, and resumed after
        // the result.
        homeScreen.pause()
        val form = Robolectric.buildActivity(ModifyProjectActivity::class.java, intent.intent).setup().get()

        waitFor { form.findViewById<EditText>(R.id.modify_project_project_name_text) }.setText("Garden shed")
        val contact = form.findViewById<AutoCompleteTextView>(R.id.modify_project_contact_text)
        contact.setText("Harbour")
        // as? gives null until the suggestion adapter has been set.
        val adapter = waitFor { contact.adapter as? ContactSuggestAdapter }
        // Waits until the suggestions for Harbour include Harbour Cafe and takes its row index.
        val row = waitFor { (0 until adapter.count).firstOrNull { adapter.getItem(it).toString() == "Harbour Cafe" } }
        // Calls the adapter's click handler directly with that row, as a tap on the suggestion
        // would.
        adapter.onItemClick(null, null, row, 0)
        // The form takes typed text after a short debounce.
        val fragment = form.supportFragmentManager.findFragmentById(R.id.content) as AddProjectFragment
        // c0000001 is the contact id expected for Harbour Cafe, and the code waits until both
        // fields have reached the presenter's state.
        waitFor { fragment.presenter3!!.state.takeIf { it.projectName.value == "Garden shed" && it.contactId.value == "c0000001" } }
        assertLaidApart(form.root())
        // The form's own title, without the app label beside it.
        assertNull(findText(form.root(), "Projects"))
        // Save shows its word in the bar.
        waitFor { findText(form.root(), "Save")?.takeIf { it.id == R.id.action_submit } }.performClick()

        waitFor { form.takeIf { it.isFinishing } }
        // The form must end with RESULT_OK, whose data is then passed to home.
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
        shadowOf(home).receiveResult(intent.intent, Activity.RESULT_OK, shadowOf(form).resultIntent)
        homeScreen.resume()
        // Home shows the new project only after it is resumed and reloads.
        waitFor { findText(home.root(), "Garden shed") }
    }
}
