/*
 * Drives the account screens under Robolectric in demo mode. Each test builds an activity, waits
 * for its content, clicks a row and reads the Intent that the shadow records as the next started
 * activity. Where the target matters, the test then builds that activity from the recorded Intent
 * and checks what it shows. Compose rows are not plain Views, so the private helpers collect
 * merged semantics nodes from every Compose root in the view tree and click through the node's
 * OnClick action. startDemo must run before any activity is built, either directly or through
 * account().
 */
package com.obvedex.projects.presentation.ui.features.account

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.obvedex.projects.R
import com.obvedex.projects.presentation.ui.features.location.LocationsActivity
import com.obvedex.projects.ui.feature.mainactivity.activities.MainActivity
import com.obvedex.projects.ui.feature.orgs.activities.OrgSelectionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.assertLaidApart
import testutil.findText
import testutil.findView
import testutil.root
import testutil.startDemo
import testutil.waitFor

/**
 * In demo mode the timer tab's account button opens the account screen, whose Locations row opens
 * all of the user's locations, whose support rows each open their own page and whose Organisation
 * row opens the organisation selection.
 */
@RunWith(RobolectricTestRunner::class)
class AccountScreenTest {

    /** The clickable Compose nodes under [root], merged as the screen reader sees them. */
    private fun clickables(root: View): List<SemanticsNode> {
        // Collects nodes from every Compose root in the tree, since one window can host several;
        // the result is a node list because Compose rows have no View of their own.
        val nodes = mutableListOf<SemanticsNode>()
        fun walk(view: View) {
            // Merged nodes carry a row's texts and its click action on one node, so a row showing
            // several texts is still a single clickable.
            if (view is ViewRootForTest) nodes += view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            // The walk is depth first over every child, so a Compose root anywhere in the
            // hierarchy is found.
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        // Only nodes with an OnClick action are kept, so plain labels drop out and click() below
        // never meets a node without an action.
        return nodes.filter { it.config.getOrNull(SemanticsActions.OnClick) != null }
    }

    /**
     * A node with no Text gives an empty list rather than null, so the `in` checks in the tests
     * simply fail to match it.
     */
    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /**
     * Invokes the semantics action directly, as a screen reader would; the !! fails the test if
     * the action's lambda is null.
     */
    private fun SemanticsNode.click() = config[SemanticsActions.OnClick].action!!.invoke()

    @Test
    fun timerTabOpensTheAccountScreen() {
        // startDemo() supplies the launch Intent, so demo mode is in place before setup runs the
        // activity's lifecycle.
        val home = Robolectric.buildActivity(MainActivity::class.java, startDemo()).setup().get()
        // Selecting the bottom navigation item brings up the timer tab, whose top bar holds the
        // account button.
        home.findViewById<BottomNavigationView>(R.id.main_bottom_navigation).selectedItemId = R.id.home_tab_timer

        // The account button is the top bar's navigation icon: the first clickable from the top left.
        waitFor { clickables(home.root()).minByOrNull { it.boundsInRoot.top * 10_000 + it.boundsInRoot.left } }.click()
        // nextStartedActivity stays null until the click has started something, so waitFor retries
        // until the shadow has recorded it.
        val intent = waitFor { shadowOf(home).nextStartedActivity }
        // Compares class names, so the check holds however the Intent's component was set.
        assertEquals(AccountActivity::class.java.name, intent.component!!.className)

        // The account shows the demo user's locations: the one demo location is in use.
        val account = Robolectric.buildActivity(AccountActivity::class.java, intent).setup().get()
        // firstOrNull returns null until the loaded row appears, so waitFor keeps polling until
        // the account data has arrived.
        waitFor { clickables(account.root()).firstOrNull { "1 used, 0 available" in it.texts() } }
    }

    @Test
    fun accountLocationsRowOpensAllLocations() {
        // The returned Intent is not needed here; the call is made for its entry into demo mode
        // before the account activity is built.
        startDemo()
        // Built from a plain explicit Intent with no extras, so the screen gets nothing beyond
        // what demo mode provides.
        val account = Robolectric.buildActivity(
            AccountActivity::class.java, Intent(RuntimeEnvironment.getApplication(), AccountActivity::class.java)
        ).setup().get()

        // The row is matched by its Locations label; the same text later appears as the next
        // screen's title.
        waitFor { clickables(account.root()).firstOrNull { "Locations" in it.texts() } }.click()
        val intent = waitFor { shadowOf(account).nextStartedActivity }
        assertEquals(LocationsActivity::class.java.name, intent.component!!.className)

        val locations = Robolectric.buildActivity(LocationsActivity::class.java, intent).setup().get()
        // Harbour Cafe is the one demo location, so seeing it means the list has loaded.
        waitFor { findText(locations.root(), "Harbour Cafe") }
        // Its bar shows the screen's title and an up arrow.
        waitFor { findText(locations.root(), "Locations") }
        // The up arrow is the first ImageButton under the toolbar; the !! fails the test if the
        // bar has none.
        val up = findView(locations.findViewById(R.id.toolbar), ImageButton::class.java)!!
        // Its row's switch shows that the location is used.
        waitFor { findView(locations.root(), android.widget.Switch::class.java)?.takeIf { it.isShown && it.isChecked } }
        // The footer row under the one demo location counts the locations left.
        waitFor { findView(locations.root(), RecyclerView::class.java) }.scrollToPosition(1)
        // Position 1 is the footer after the single location at 0; scrolling first binds its view
        // before its text is searched for.
        waitFor { findText(locations.root(), "99 locations left") }
        assertLaidApart(locations.root())
        // The up arrow goes back to the account screen.
        up.performClick()
        // An assertion rather than waitFor: the up arrow's click must have finished the screen by
        // the time performClick returns.
        assertTrue(locations.isFinishing)
    }

    /**
     * Shared setup for the tests that start on the account screen: it enters demo mode, then
     * builds AccountActivity through its full lifecycle.
     */
    private fun account(): AccountActivity {
        startDemo()
        return Robolectric.buildActivity(
            AccountActivity::class.java, Intent(RuntimeEnvironment.getApplication(), AccountActivity::class.java)
        ).setup().get()
    }

    @Test
    fun eachSupportRowOpensItsOwnPage() {
        val account = account()
        val app = RuntimeEnvironment.getApplication()
        // Clicks the row labelled with the given text and returns the data URI of the page it
        // opens, unwrapping a chooser's EXTRA_INTENT when there is one.
        fun open(row: String): String? {
            waitFor { clickables(account.root()).firstOrNull { row in it.texts() } }.click()
            // Each call consumes one started activity, so the three rows' intents are read in the
            // order the rows are opened.
            val started = waitFor { shadowOf(account).nextStartedActivity }
            // The PDF pages open through a chooser.
            return (started.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: started).dataString
        }

        // Each row's link must equal the app's own string resource, so the test follows the
        // resource rather than a fixed URL.
        assertEquals(app.getString(R.string.account_support_url), open("Contact support"))
        assertEquals(app.getString(R.string.account_terms_of_use_url), open("Terms of use"))
        assertEquals(app.getString(R.string.account_privacy_policy_url), open("Privacy policy"))
    }

    @Test
    fun organisationRowOpensTheOrgSelection() {
        val account = account()

        // The row shows the demo user's organisation.
        waitFor { clickables(account.root()).firstOrNull { "Demo Organization" in it.texts() } }.click()
        val intent = waitFor { shadowOf(account).nextStartedActivity }
        // The organisation selection is opened by action rather than by class, so the test
        // resolves it through the package manager as the system would.
        assertEquals("com.obvedex.projects.ORG_SELECTION", intent.action)
        // resolveActivity returns null when no activity handles the action, and the next check
        // then reports a mismatch.
        val target = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)
        assertEquals(OrgSelectionActivity::class.java.name, target?.activityInfo?.name)
    }
}
