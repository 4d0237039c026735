/*
 * Makes the layout a nested-scrolling child of its own parent as well as the nested-scrolling
 * parent that CoordinatorLayout already is. A NestedScrollingChildHelper does the child side. Each
 * parent callback first runs the CoordinatorLayout handling and then forwards what remains upward
 * through the helper. Start and stop are forwarded too, so the outer parent sees a whole scroll
 * sequence. The enabled flag that the dispatch calls check lives in the helper.
 */
package com.obvedex.projects.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.NestedScrollingChild3
import androidx.core.view.NestedScrollingChildHelper

/**
 * A CoordinatorLayout that can sit inside another scrolling parent: nested scrolling is enabled
 * so that its scrolls reach the parent as well as its own behaviours. Its behaviours act first;
 * the parent gets what they leave of a pre-scroll and what is still unconsumed of a scroll.
 */
class NestedCoordinatorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : CoordinatorLayout(context, attrs), NestedScrollingChild3 {

    /**
     * Holds the child-side state: whether nesting is enabled, and which ancestor accepted the
     * scroll for each touch or non-touch type.
     */
    private val childHelper = NestedScrollingChildHelper(this)

    /**
     * The helper starts disabled, and while it is disabled every dispatch returns false, so
     * without this the outer parent would never see a scroll.
     */
    init {
        isNestedScrollingEnabled = true
    }

    /**
     * The non-short-circuit or makes startNestedScroll run even when a behaviour has already
     * accepted. Returning true if either side takes the scroll keeps the target's events coming.
     */
    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean =
        super.onStartNestedScroll(child, target, axes, type) or startNestedScroll(axes, type)

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        super.onNestedPreScroll(target, dx, dy, consumed, type)
        // For example, with dy = 30 and the behaviours taking 10, the parent is offered 20. If it
        // takes 15, consumed[1] ends at 25 and the target scrolls the remaining 5.
        val parentConsumed = IntArray(2)
        if (dispatchNestedPreScroll(dx - consumed[0], dy - consumed[1], parentConsumed, null, type)) {
            consumed[0] += parentConsumed[0]
            consumed[1] += parentConsumed[1]
        }
    }

    override fun onNestedScroll(
        target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int, consumed: IntArray,
    ) {
        // The behaviours' share is collected apart so it can be moved from unconsumed to consumed
        // before the parent sees it. With dyUnconsumed = 40 and the behaviours taking 10, the
        // parent is offered 30.
        val ownConsumed = IntArray(2)
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, ownConsumed)
        dispatchNestedScroll(
            dxConsumed + ownConsumed[0], dyConsumed + ownConsumed[1],
            dxUnconsumed - ownConsumed[0], dyUnconsumed - ownConsumed[1], null, type, consumed,
        )
        // The values are added rather than assigned, because the parent already added its own
        // share into consumed during the dispatch.
        consumed[0] += ownConsumed[0]
        consumed[1] += ownConsumed[1]
    }

    /**
     * The or again runs without short-circuit, so the outer parent is offered the pre-fling even
     * when a behaviour claimed it.
     */
    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean =
        super.onNestedPreFling(target, velocityX, velocityY) or dispatchNestedPreFling(velocityX, velocityY)

    override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean =
        super.onNestedFling(target, velocityX, velocityY, consumed) or dispatchNestedFling(velocityX, velocityY, consumed)

    override fun onStopNestedScroll(target: View, type: Int) {
        super.onStopNestedScroll(target, type)
        // Ends the helper's nested scroll for this type, so the outer parent receives its own stop
        // call.
        stopNestedScroll(type)
    }

    /**
     * Overridden so that the flag lives in the helper, which is what its dispatch methods check.
     */
    override fun setNestedScrollingEnabled(enabled: Boolean) {
        childHelper.isNestedScrollingEnabled = enabled
    }

    override fun isNestedScrollingEnabled(): Boolean = childHelper.isNestedScrollingEnabled

    override fun startNestedScroll(axes: Int, type: Int): Boolean = childHelper.startNestedScroll(axes, type)

    override fun stopNestedScroll(type: Int) = childHelper.stopNestedScroll(type)

    override fun hasNestedScrollingParent(type: Int): Boolean = childHelper.hasNestedScrollingParent(type)

    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?, type: Int): Boolean =
        childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type)

    override fun dispatchNestedScroll(
        dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?, type: Int,
    ): Boolean = childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type)

    /**
     * This is the variant with a consumed array. onNestedScroll uses it so the parent's share
     * comes back to the caller.
     */
    override fun dispatchNestedScroll(
        dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?, type: Int, consumed: IntArray,
    ) = childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type, consumed)

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean =
        childHelper.dispatchNestedPreFling(velocityX, velocityY)

    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean =
        childHelper.dispatchNestedFling(velocityX, velocityY, consumed)
}
