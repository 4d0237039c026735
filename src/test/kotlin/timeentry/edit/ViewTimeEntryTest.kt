/*
 * Two demo-mode flows on the time entry view screen. One reaches it from the home screen's time
 * tab and deletes the entry; the other opens it from its own intent and toggles its invoiced
 * state. Both poll for texts, since the screens fill in from background work.
 */
package timeentry.edit

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.obvedex.projects.R
import app.timeentry.params.ViewTimeEntryParams
import com.obvedex.projects.ui.feature.mainactivity.activities.MainActivity
import com.obvedex.projects.ui.feature.modifytimeentry.activities.ModifyTimeEntryActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.findText
import testutil.assertLaidApart
import testutil.root
import testutil.startDemo
import testutil.waitFor

/**
 * In demo mode a tap on today's seeded entry in the time sheet opens the view screen, and deleting
 * the entry there removes it from the week; marking it as invoiced there shows it invoiced.
 */
@RunWith(RobolectricTestRunner::class)
class ViewTimeEntryTest {

    @Test
    fun deletingAViewedEntryRemovesItFromTheWeek() {
        val home = Robolectric.buildActivity(MainActivity::class.java, startDemo()).setup().get()
        // Setting the selected item runs the same switch as a tap on the tab.
        home.findViewById<BottomNavigationView>(R.id.main_bottom_navigation).selectedItemId = R.id.home_tab_time

        // The entry's row is under the day's suggestion card: the day lists are scrolled down to it.
        fun scrollDown(v: View) {
            // Scrolling every list to its last item gets rows past the first screenful laid out,
            // so findText can see them.
            if (v is RecyclerView) v.adapter?.let { v.scrollToPosition(it.itemCount - 1) }
            if (v is ViewGroup) for (i in 0 until v.childCount) scrollDown(v.getChildAt(i))
        }
        // The scroll is redone on each try, since the lists fill in after the tab opens.
        var row: View = waitFor { scrollDown(home.root()); findText(home.root(), "Garden maintenance") }
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        val intent = shadowOf(home).nextStartedActivity

        // The class to build comes from the intent, so this follows whatever screen the row opens.
        val screen = Robolectric.buildActivity(intent.component!!.className.let { Class.forName(it) as Class<Activity> }, intent).setup().get()
        waitFor { findText(screen.root(), "Front and back lawns") }
        assertLaidApart(screen.root())
        waitFor { screen.findViewById<View>(R.id.view_time_entry_delete).takeIf { it.isShown } }.performClick()

        waitFor { screen.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The home screen stays running and is polled until the row's text is gone.
        waitFor { home.takeIf { findText(it.root(), "Garden maintenance") == null } }
    }

    @Test
    fun markingAViewedEntryInvoicedShowsItInvoiced() {
        startDemo()
        // Opens the screen on the seeded entry directly, without going through the time sheet.
        val params = ViewTimeEntryParams("p0000002", "e0000004", false)
        val screen = Robolectric.buildActivity(ModifyTimeEntryActivity::class.java,
            ModifyTimeEntryActivity.newIntent(RuntimeEnvironment.getApplication(), params)).setup().get()
        waitFor { findText(screen.root(), "Not invoiced") }
        // Each state shows both a status and a button to change it, so both texts are checked
        // after the tap.
        waitFor { findText(screen.root(), "Mark as invoiced") }.performClick()

        waitFor { findText(screen.root(), "Invoiced") }
        waitFor { findText(screen.root(), "Mark as not invoiced") }
    }
}
