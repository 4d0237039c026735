/*
 * Runs the demo home screen's time tab under Robolectric in two separate tests, each building its
 * own MainActivity from the startDemo() intent. The first checks the week sheet's texts, the
 * colours in its app bar and its date icon. It then taps the suggested visit's button and inspects
 * the intent that starts the time entry form. The second moves the day pager one page at a time
 * past the weeks loaded around today, until a day page shows its empty state.
 */
package com.obvedex.projects.ui.feature.mainactivity.timesheet.overview.fragments

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.helpers.currentFragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.color.MaterialColors
import com.obvedex.projects.R
import app.timeentry.params.AddTimeEntryParams
import com.obvedex.projects.ui.feature.mainactivity.activities.MainActivity
import com.obvedex.projects.ui.feature.modifytimeentry.activities.ModifyTimeEntryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import testutil.assertLaidApart
import testutil.assertReadable
import testutil.findButton
import testutil.findText
import testutil.root
import testutil.startDemo
import testutil.waitFor

/**
 * In demo mode the home screen's time tab opens the week's time sheet, whose suggested visit's
 * Review opens the time entry form for the visit.
 */
@RunWith(RobolectricTestRunner::class)
class TimeSheetTabTest {

    /**
     * Native graphics mode makes Robolectric draw views for real, which the colour and readability
     * assertions below depend on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun timeTabOpensTheWeekTimeSheet() {
        val home = Robolectric.buildActivity(MainActivity::class.java, startDemo()).setup().get()

        // Setting selectedItemId works like tapping the tab, so the navigation listener switches
        // to the time sheet.
        home.findViewById<BottomNavigationView>(R.id.main_bottom_navigation).selectedItemId = R.id.home_tab_time

        // The week pager opens on today under the summary of the day and the week, with its add button.
        waitFor { findText(home.root(), "This week") }
        waitFor { findText(home.root(), "Add time") }
        assertLaidApart(home.root())
        // The bar shows the screen's own title, without the app's label beside it, and its texts (the day's and the
        // week's totals among them) in the colour meant for text on it.
        val bar = generateSequence(waitFor { findText(home.root(), "My time") } as View) { it.parent as? View }.first { it is AppBarLayout }
        assertNull(findText(bar, "Projects"))
        // Collects every shown, non-blank TextView under a view, depth first. Hidden or empty
        // labels are skipped, so placeholders cannot fail the colour check.
        fun texts(v: View): List<TextView> = if (v is TextView) listOfNotNull(v.takeIf { it.isShown && it.text.isNotBlank() })
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }.orEmpty()
        // Resolved from the bar's own theme, so the expected colour is the one the bar's texts
        // should inherit.
        val onPrimary = MaterialColors.getColor(bar, com.google.android.material.R.attr.colorOnPrimary)
        // Each label's text is the failure message, so a mismatch names the label that has the
        // wrong colour.
        for (text in texts(bar)) assertEquals(text.text.toString(), onPrimary, text.currentTextColor)
        // Its Pick a date icon can be made out against it.
        assertReadable(home.findViewById(R.id.date_picker))

        // waitFor's block returns null until the button exists, so the tap waits for the suggested
        // visit to load.
        waitFor { findButton(home.root(), "Review") }.performClick()
        // The form is started with a plain start, recorded by the shadow activity.
        // nextStartedActivity stays null until that happens.
        val review = waitFor { shadowOf(home).nextStartedActivity }
        assertEquals(ModifyTimeEntryActivity::class.java.name, review.component!!.className)
        // The params carried to the form hold the suggested visit's start hour, which is 9 in the
        // demo data.
        assertEquals(9, review.getParcelableExtra<AddTimeEntryParams>(ModifyTimeEntryActivity.EXTRA_PARAMS)!!.startHours)
    }

    @Test
    fun swipingDayByDayIntoALaterWeekLoadsIt() {
        // The test builds a fresh home screen, so the pager position read below comes from a clean
        // start.
        val home = Robolectric.buildActivity(MainActivity::class.java, startDemo()).setup().get()
        home.findViewById<BottomNavigationView>(R.id.main_bottom_navigation).selectedItemId = R.id.home_tab_time
        // A currentItem above zero shows the pager has been moved onto today and not left on its
        // first page.
        val days = waitFor { home.findViewById<ViewPager>(R.id.time_list_view_pager)?.takeIf { it.currentItem > 0 } }

        // Day by day to the Monday two weeks on, past the weeks loaded around this one: that day's
        // page stops loading and shows it has no entries.
        val today = days.currentItem
        // Integer division rounds today down to the start of its seven-page block. With today at
        // 10, 10 / 7 * 7 + 14 is 21, so the loop visits pages 11 to 21 one by one.
        for (position in today + 1..today / 7 * 7 + 14) {
            days.currentItem = position
            // Idling the main looper after each step lets the page change run its loading before
            // the next move, as a pause between swipes would.
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Passes only once the current page's empty-day view is shown, which means that day's
        // loading has ended.
        waitFor { currentFragment(days)?.view?.findViewById<View>(R.id.timesheet_day_empty)?.takeIf { it.isShown } }
    }
}
