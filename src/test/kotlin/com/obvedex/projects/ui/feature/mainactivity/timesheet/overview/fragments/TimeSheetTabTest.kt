package com.obvedex.projects.ui.feature.mainactivity.timesheet.overview.fragments

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.obvedex.projects.R
import com.obvedex.projects.ui.feature.landing.activities.LandingActivity
import com.obvedex.projects.ui.feature.mainactivity.activities.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * In demo mode the home screen's time tab opens the week's time sheet.
 */
@RunWith(RobolectricTestRunner::class)
class TimeSheetTabTest {

    @Test
    fun timeTabOpensTheWeekTimeSheet() {
        val landing = Robolectric.buildActivity(LandingActivity::class.java).setup().get()
        waitFor { findText(landing.window.decorView, "Try demo") }.performClick()
        val next = waitFor { shadowOf(landing).nextStartedActivity }
        val home = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()

        home.findViewById<BottomNavigationView>(R.id.main_bottom_navigation).selectedItemId = R.id.home_tab_time

        // The week pager opens on today under the summary of the day and the week, with its add button.
        waitFor { findText(home.window.decorView, "This week") }
        waitFor { findText(home.window.decorView, "Add time") }
    }

    private fun <T : Any> waitFor(read: () -> T?): T {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("nothing came")
    }

    private fun findText(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text && view.isShown) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }
}
