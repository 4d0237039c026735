/*
 * Runs the demo home screen under Robolectric. The first test switches tabs away and back, then
 * checks the projects tab's layout, tile geometry, contrast of the bar's items, the Add project
 * dialog, the account button and search mode. It uses native graphics so that measured sizes, hit
 * rects and drawable opacity come from real rendering. The second test finds the time entries
 * dynamic shortcut and builds the home screen from its first intent.
 */
package com.obvedex.projects.ui.feature.mainactivity.activities

import android.content.pm.ShortcutManager
import android.graphics.PixelFormat
import android.graphics.Rect
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.miguelcatalan.materialsearchview.MaterialSearchView
import com.obvedex.projects.R
import com.obvedex.projects.presentation.ui.features.account.AccountActivity
import com.obvedex.projects.ui.feature.sessioncheck.SessionSetupCheckActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import testutil.assertReadable
import testutil.findText
import testutil.root
import testutil.startDemo
import testutil.waitFor
import testutil.assertLaidApart

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * The projects tab, also when shown again after another tab, shows its own title (no app label) over a scope in a bar
     * that they, its account icon, search and filter read against (3:1 or more), and rows whose letter tile is a circle
     * behind the initials; it gives the home screen's button its
     * Add project menu, an account icon that opens the account screen, and its search, in a bar that hides the toolbar, hides the navigation and says when nothing matches.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theProjectsTabAddsProjectsFromTheButtonAndSearchHidesTheNavigation() {
        val home = Robolectric.buildActivity(MainActivity::class.java, startDemo()).setup().get()
        val tabs = home.findViewById<BottomNavigationView>(R.id.main_bottom_navigation)
        // Selecting time and then projects again means the checks below see the projects tab as
        // re-shown, not only on its first showing.
        tabs.selectedItemId = R.id.home_tab_time
        tabs.selectedItemId = R.id.home_tab_projects
        val fab = home.findViewById<ExtendedFloatingActionButton>(R.id.main_fab)
        waitFor { findText(home.root(), "Cafe website redesign") }
        // The tab's title, scope and rows (the home screen's button floats over the list).
        val tab = home.supportFragmentManager.findFragmentById(R.id.main_tab_container)!!.requireView()
        assertLaidApart(tab)
        assertNull(findText(tab, "Projects"))
        // The row is found by its initials text; the tile is looked up under the same parent so it
        // belongs to that row.
        val initials = findText(tab, "HC")!!
        // getHitRect fills the view's bounds relative to its parent.
        fun hit(v: View) = Rect().also { v.getHitRect(it) }
        val tile = hit((initials.parent as View).findViewById(R.id.tile_background))
        // Equal width and height stand for the circle, and the initials count as behind only if
        // their centre lies in the tile's rect. For example, a 40 by 40 tile at (16,12) contains
        // initials centred at (36,32).
        assertTrue(tile.width() == tile.height() && hit(initials).let { tile.contains(it.centerX(), it.centerY()) })
        // The button's label is waited for, since Add project only shows once the button has taken
        // on the projects tab after the switch.
        waitFor { fab.takeIf { it.isShown && it.text.toString() == "Add project" } }.performClick()
        // The dialog's window must contain In progress; it is then dismissed so it does not cover
        // the later steps.
        waitFor { ShadowDialog.getLatestDialog()?.window?.decorView?.let { findText(it, "In progress") } }
        ShadowDialog.getLatestDialog().dismiss()
        // The bar's account icon (its home button).
        val toolbar = tab.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        // The account icon is the toolbar's only ImageButton child; single fails if there are none
        // or several.
        val account = (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.single { it is android.widget.ImageButton }
        assertTrue(account.isShown && account.width > 0 && account.height > 0)
        // action_search is awaited because menu item views exist only once the menu is built; the
        // others are already laid out.
        for (v in listOf(account, tab.findViewById(R.id.small_title), tab.findViewById(R.id.big_title_layout), findText(tab, "All projects")!!,
                waitFor { tab.findViewById<View>(R.id.action_search) }, tab.findViewById<View>(R.id.action_filter)))
            assertReadable(v)
        // Only the started intent is checked; the account screen itself is not built.
        account.performClick()
        assertEquals(AccountActivity::class.java.name, waitFor { shadowOf(home).nextStartedActivity }.component?.className)

        shadowOf(home).clickMenuItem(R.id.action_search)
        // GONE rather than INVISIBLE, so the hidden navigation takes no space.
        assertEquals(View.GONE, home.findViewById<View>(R.id.main_bottom_navigation).visibility)
        // A search that matches no project shows the empty state (the demo footer is no project).
        val search = home.findViewById<MaterialSearchView>(R.id.search_view)
        // false sets the text without submitting, so the empty state must come from filtering as
        // the query changes.
        search.setQuery("zzz", false)
        waitFor { findText(home.root(), "No matching projects") }
        val bar = search.findViewById<View>(R.id.search_bar)
        // Under native graphics the background drawable reports its real opacity; OPAQUE means
        // nothing behind the bar shows through.
        assertEquals(PixelFormat.OPAQUE, bar.background?.opacity)
        assertTrue(bar.height >= tab.findViewById<View>(R.id.toolbar).height)
    }

    /** The app's time entries shortcut opens the session check over the home screen's time sheet. */
    @Test
    fun theTimeEntriesShortcutOpensTheTimeSheet() {
        startDemo()
        // The shortcut is looked up by its id; single fails if it is missing or registered twice.
        val shortcut = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager::class.java)
            .dynamicShortcuts.single { it.id == "time-entries-shortcut-key" }
        // A shortcut's intents form a back stack. The last one opens on top, here the session
        // check; the first is the screen beneath it, built below as the home screen.
        assertEquals(SessionSetupCheckActivity::class.java.name, shortcut.intents.last().component?.className)
        val home = Robolectric.buildActivity(MainActivity::class.java, shortcut.intents.first()).setup().get()
        // Waiting for This week shows that the intent opened the time sheet rather than the
        // default tab.
        waitFor { findText(home.root(), "This week") }
    }
}
