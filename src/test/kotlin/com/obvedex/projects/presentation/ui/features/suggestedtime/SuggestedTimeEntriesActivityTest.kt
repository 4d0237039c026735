package com.obvedex.projects.presentation.ui.features.suggestedtime

import androidx.fragment.app.FragmentActivity
import com.airbnb.epoxy.EpoxyRecyclerView
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testutil.findView
import testutil.startDemo
import testutil.waitFor

/**
 * In demo mode the suggested time entries screen of a project, started with its Intent, is
 * injected and shows its list (no place has been visited, so it holds no suggestion).
 */
@RunWith(RobolectricTestRunner::class)
class SuggestedTimeEntriesActivityTest {

    @Test
    fun theScreenOpensOnTheProjectsSuggestions() {
        startDemo()
        val screen = Robolectric.buildActivity(SuggestedTimeEntriesActivity::class.java,
            SuggestedTimeEntriesActivity.newIntent(RuntimeEnvironment.getApplication(), "p0000002")).setup().get() as FragmentActivity
        val fragment = waitFor { screen.supportFragmentManager.fragments.firstOrNull() as? SuggestedTimeEntriesFragment }
        waitFor { fragment.view?.let { findView(it, EpoxyRecyclerView::class.java) } }
        assertFalse(screen.isFinishing)
    }
}
