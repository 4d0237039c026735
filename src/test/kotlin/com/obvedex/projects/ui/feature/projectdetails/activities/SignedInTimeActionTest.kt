/*
 * Checks that a disabled Time action ignores real touches. The StandIns rule grants every
 * Permission except PROJECT_MODIFY. The test signs in, creates a project, opens it and waits for
 * time_fab to be disabled before touching the FloatingActionButton inside it. A down and up pair
 * at the button's centre acts as a finger's tap, and no activity may start afterwards.
 */
package com.obvedex.projects.ui.feature.projectdetails.activities

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.obvedex.projects.R
import com.obvedex.projects.ui.feature.mainactivity.activities.MainActivity
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import permissions.Permission
import testutil.StandIns
import testutil.findView
import testutil.openProject
import testutil.signInToSingleOrg
import testutil.waitFor
import testutil.createServerProject

/**
 * Signed in without the project-modify permission: a project's Time button is greyed, and a finger's
 * tap on it opens nothing.
 */
@RunWith(RobolectricTestRunner::class)
class SignedInTimeActionTest {
    @get:Rule
    val standIns = StandIns(orgCount = 1, permissions = Permission.values().filter { it != Permission.PROJECT_MODIFY }.map { it.raw })

    @Test
    fun theGreyedTimeButtonOpensNothing() {
        signInToSingleOrg(standIns)
        val app = RuntimeEnvironment.getApplication()
        createServerProject()

        val home = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        val details = openProject(home, "Difference Engine")
        details.findViewById<View>(R.id.menu_fab).performClick()
        val time = details.findViewById<View>(R.id.time_fab)
        waitFor { time.takeIf { !it.isEnabled } }
        // findView searches within time_fab for the FloatingActionButton, and the touch events are
        // sent to that button.
        val button = findView(time, FloatingActionButton::class.java)!!
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Both events use down time 0 and the button's centre. For example, a 56-pixel-wide
            // button is touched at 28f, 28f.
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, button.width / 2f, button.height / 2f, 0))
        }
        waitFor { true }
        // nextStartedActivity is null only if nothing has started since it was last read on this
        // shadow.
        assertNull(shadowOf(details).nextStartedActivity)
    }
}
