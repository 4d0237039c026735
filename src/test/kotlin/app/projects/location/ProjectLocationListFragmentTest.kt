package app.projects.location

import com.obvedex.projects.ui.feature.mainactivity.activities.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testutil.findText
import testutil.root
import testutil.startDemo
import testutil.waitFor

/**
 * In demo mode the project's locations tab, as the project details tab factory creates it, lists
 * the project's demo location.
 */
@RunWith(RobolectricTestRunner::class)
class ProjectLocationListFragmentTest {

    @Test
    fun locationsTabListsTheProjectLocations() {
        val home = Robolectric.buildActivity(MainActivity::class.java, startDemo()).setup().get()

        home.supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, ProjectLocationListFragment.newInstance("p0000001"))
            .commitNow()

        waitFor { findText(home.root(), "Harbour Cafe") }
    }
}
