/*
 * Nests a NestedScrollView in a NestedCoordinatorLayout, which sits in a plain CoordinatorLayout,
 * and gives each layer a recording behaviour. The list then starts and dispatches one vertical
 * touch scroll. Both behaviours must see the 40 unconsumed pixels, which shows that
 * NestedCoordinatorLayout serves its own children and also passes the scroll on to its parent.
 */
package com.obvedex.projects.ui.views

import android.app.Application
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NestedCoordinatorLayoutTest {

    @Test
    fun aScrollInsideReachesItsOwnBehaviourAndTheOuterParent() {
        // This behaviour accepts every nested scroll start and sums dyUnconsumed. A behaviour only
        // gets scroll calls after it has accepted the start.
        class Recording : CoordinatorLayout.Behavior<View>() {
            var scrolled = 0
            override fun onStartNestedScroll(parent: CoordinatorLayout, child: View, directTargetChild: View, target: View, axes: Int, type: Int) = true
            override fun onNestedScroll(
                parent: CoordinatorLayout, child: View, target: View, dxConsumed: Int, dyConsumed: Int,
                dxUnconsumed: Int, dyUnconsumed: Int, type: Int, consumed: IntArray,
            ) { scrolled += dyUnconsumed }
        }
        val context = RuntimeEnvironment.getApplication()
        val own = Recording()
        val outer = Recording()
        val list = NestedScrollView(context)
        val nested = NestedCoordinatorLayout(context).apply {
            addView(list, CoordinatorLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply { behavior = own })
        }
        // The outer layout is never attached to a window. The nested scroll walks the chain of
        // parent links only.
        CoordinatorLayout(context).addView(nested, CoordinatorLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply { behavior = outer })

        list.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH)
        // The call passes dxConsumed, dyConsumed and dxUnconsumed as 0 and dyUnconsumed as 40. The
        // null offset array asks for no window offsets, and IntArray(2) receives the consumed
        // distances.
        list.dispatchNestedScroll(0, 0, 0, 40, null, ViewCompat.TYPE_TOUCH, IntArray(2))

        assertEquals(40, own.scrolled)
        assertEquals(40, outer.scrolled)
    }
}
