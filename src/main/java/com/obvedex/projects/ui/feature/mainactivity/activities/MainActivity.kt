/*
 * Switches the home screen among three tab fragments in one container, and keeps the bottom
 * navigation, the saved state and the launch intent agreed on which tab shows. The tab comes from
 * the saved name, from the intent's shortcut extra or from a navigation tap. Every switch goes
 * through showTab, which keeps each fragment under its tab name and detaches the one that is
 * leaving. The floating button shows whatever the current tab last passed to setFabConfig.
 */
package com.obvedex.projects.ui.feature.mainactivity.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.home.factories.HomeTabFactory
import app.projectlist.ProjectListItemView
import app.timesheet.TimeSheetViewContract
import app.ui.common.FabConfig
import app.ui2.Visibility
import com.obvedex.projects.presentation.ui.features.timer.TimerFragment
import base.BaseViewModelActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.obvedex.projects.R
import home.HomeScreenTab
import timesheet.TimeSheetViewModel

/**
 * The home screen: the projects, time sheet and timer tabs under a bottom navigation, with the
 * floating action button that the current tab configures.
 */
class MainActivity : BaseViewModelActivity(), ProjectListItemView, TimeSheetViewContract {

    companion object {
        private const val EXTRA_SHORTCUT = "app-shortcut-flag-key"
        private const val EXTRA_TIMER_SAVE = "extra-timer-save"
        private const val SHORTCUT_TIME_ENTRIES = "time-entries-shortcut-key"
        private const val SHORTCUT_TIMER = "timer-shortcut-key"
        private const val STATE_TAB = "main-selected-tab"

        /** Opens the timer tab; with [saveTimer] the tab stops the timer and opens its save. */
        @JvmStatic
        fun createIntent(context: Context, saveTimer: Boolean): Intent =
            Intent(context, MainActivity::class.java)
                .putExtra(EXTRA_SHORTCUT, SHORTCUT_TIMER)
                .putExtra(EXTRA_TIMER_SAVE, saveTimer)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        /** The bottom of an app shortcut's stack: the time sheet tab. */
        @JvmStatic
        fun createShortcutIntent(context: Context): Intent =
            Intent(Intent.ACTION_VIEW, Uri.EMPTY, context, MainActivity::class.java)
                .putExtra(EXTRA_SHORTCUT, SHORTCUT_TIME_ENTRIES)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }

    private lateinit var bottomNavigation: BottomNavigationView
    private lateinit var fab: ExtendedFloatingActionButton

    /**
     * Starts as the projects tab before any fragment exists, which is why showTab checks the
     * container as well as this value.
     */
    var selectedTab: HomeScreenTab = HomeScreenTab.PROJECTS_TAB
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        bottomNavigation = findViewById(R.id.main_bottom_navigation)
        fab = findViewById(R.id.main_fab)
        // The time sheet's view model is this screen's (TimeEntryModule): starting it loads the
        // current user, whose permissions every tab's actions read.
        ViewModelProvider(this, viewModelFactory).get(TimeSheetViewModel::class.java).getStateObservable()

        // onSaveInstanceState writes the name from the enum, so valueOf matches it on restore; a
        // fresh start reads the launch intent instead.
        val tab = savedInstanceState?.getString(STATE_TAB)?.let { HomeScreenTab.valueOf(it) } ?: tabOf(intent)
        // The item is selected before the listener below is set, so this selection does not run
        // showTab itself.
        bottomNavigation.selectedItemId = menuIdOf(tab)
        bottomNavigation.setOnItemSelectedListener { item ->
            showTab(tabOf(item.itemId))
            true
        }
        // A recreated activity keeps its restored fragment.
        if (savedInstanceState == null) showTab(tab) else selectedTab = tab
        // The intent keeps its extras when the activity is recreated, so checking only on a fresh
        // start keeps a rotation from saving the timer a second time.
        if (savedInstanceState == null) saveTimerIfAsked(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        val tab = tabOf(intent)
        bottomNavigation.selectedItemId = menuIdOf(tab)
        // With the listener set, the selection above has already run showTab; this call then stops
        // at showTab's guard.
        showTab(tab)
        saveTimerIfAsked(intent)
    }

    /** The timer widget's and notification's save: the timer tab saves the timed minutes. */
    private fun saveTimerIfAsked(intent: Intent) {
        // Acts only when the current fragment is the timer; showTab commits synchronously, so
        // after a timer launch the new fragment is already in the container here.
        if (intent.getBooleanExtra(EXTRA_TIMER_SAVE, false)) (currentTabFragment() as? TimerFragment)?.saveTimer()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(STATE_TAB, selectedTab.name)
        super.onSaveInstanceState(outState)
    }

    /** Shortcuts and the timer open their own tab; any other start opens the projects. */
    private fun tabOf(intent: Intent?): HomeScreenTab = when (intent?.getStringExtra(EXTRA_SHORTCUT)) {
        SHORTCUT_TIME_ENTRIES -> HomeScreenTab.TIME_TAB
        SHORTCUT_TIMER -> HomeScreenTab.TIMER_TAB
        else -> HomeScreenTab.PROJECTS_TAB
    }

    private fun tabOf(menuId: Int): HomeScreenTab = when (menuId) {
        R.id.home_tab_time -> HomeScreenTab.TIME_TAB
        R.id.home_tab_timer -> HomeScreenTab.TIMER_TAB
        else -> HomeScreenTab.PROJECTS_TAB
    }

    private fun menuIdOf(tab: HomeScreenTab): Int = when (tab) {
        HomeScreenTab.PROJECTS_TAB -> R.id.home_tab_projects
        HomeScreenTab.TIME_TAB -> R.id.home_tab_time
        HomeScreenTab.TIMER_TAB -> R.id.home_tab_timer
    }

    private fun showTab(tab: HomeScreenTab) {
        // Example: a fresh start on the projects tab finds selectedTab already PROJECTS_TAB but
        // the container empty, so it goes on and adds the fragment. Tapping the tab that already
        // shows returns here.
        if (tab == selectedTab && currentTabFragment() != null) return
        selectedTab = tab
        // A tab that sets no action has none.
        setFabConfig(null)
        // Each tab's fragment stays (detached while another tab shows) and is shown again.
        val kept = supportFragmentManager.findFragmentByTag(tab.name)
        // Example: going from projects to time and back to projects re-attaches the first projects
        // fragment with its state, instead of making a new one.
        val fragment: Fragment = kept ?: HomeTabFactory.createFragment(tab)
        val transaction = supportFragmentManager.beginTransaction()
        currentTabFragment()?.let { transaction.detach(it) }
        if (kept != null) transaction.attach(kept) else transaction.add(R.id.main_tab_container, fragment, tab.name)
        // Synchronous, so currentTabFragment and saveTimerIfAsked see the new tab at once; nothing
        // goes on the back stack, so back leaves the activity rather than stepping through tabs.
        transaction.commitNow()
        // The shown tab is the one the user sees (its messages show).
        (fragment as? Visibility)?.onVisible()
    }

    private fun currentTabFragment(): Fragment? = supportFragmentManager.findFragmentById(R.id.main_tab_container)

    /** The projects tab's search covers the screen: the navigation hides while it shows. */
    override fun onProjectSelected(position: Int) {
        val visibility = if (position == View.VISIBLE) View.GONE else View.VISIBLE
        bottomNavigation.visibility = visibility
        // The button follows the navigation only while a tab has set a config, so a tab without an
        // action never gets an empty button back.
        if (fab.tag != null) fab.visibility = visibility
    }

    override fun setFabConfig(fabConfig: FabConfig?) {
        // The tag is the marker that onProjectSelected reads to know whether the button has an
        // action.
        fab.tag = fabConfig
        if (fabConfig == null) {
            fab.visibility = View.GONE
            fab.setOnClickListener(null)
            return
        }
        fab.setText(fabConfig.title)
        fab.setIconResource(fabConfig.icon)
        fab.setOnClickListener { fabConfig.action.run() }
        fab.visibility = View.VISIBLE
    }
}
