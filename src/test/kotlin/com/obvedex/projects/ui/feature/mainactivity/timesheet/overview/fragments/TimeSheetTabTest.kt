package com.obvedex.projects.ui.feature.mainactivity.timesheet.overview.fragments

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.obvedex.projects.R
import app.timeentry.params.AddTimeEntryParams
import com.obvedex.projects.ui.feature.mainactivity.activities.MainActivity
import com.obvedex.projects.ui.feature.modifytimeentry.activities.ModifyTimeEntryActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.assertLaidApart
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

    @Test
    fun timeTabOpensTheWeekTimeSheet() {
        val home = Robolectric.buildActivity(MainActivity::class.java, startDemo()).setup().get()

        home.findViewById<BottomNavigationView>(R.id.main_bottom_navigation).selectedItemId = R.id.home_tab_time

        // The week pager opens on today under the summary of the day and the week, with its add button.
        waitFor { findText(home.root(), "This week") }
        waitFor { findText(home.root(), "Add time") }
        assertLaidApart(home.root())

        waitFor { findButton(home.root(), "Review") }.performClick()
        val review = waitFor { shadowOf(home).nextStartedActivity }
        assertEquals(ModifyTimeEntryActivity::class.java.name, review.component!!.className)
        assertEquals(9, review.getParcelableExtra<AddTimeEntryParams>(ModifyTimeEntryActivity.EXTRA_PARAMS)!!.startHours)
    }
}
