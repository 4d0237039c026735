/*
 * Fades a hero view out and a title view in as the app bar scrolls, while still laying out its own
 * child below the AppBarLayout. The two view ids come from layout attributes read once at
 * construction. Each time the app bar changes, the standard scrolling layout runs first. Then both
 * views are looked up in the parent and their alpha is set from the app bar's current offset.
 */
package com.obvedex.projects.ui.views.behaviors

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.obvedex.projects.R
import kotlin.math.max
import kotlin.math.min

class HeroScrollBehavior(
        context: Context,
        attrs: AttributeSet?
) : AppBarLayout.ScrollingViewBehavior(context, attrs) {

    private val toolbarHeight: Int by lazy { actionBarSize(context) }
    private val titleViewId: Int
    private val heroViewId: Int

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.HeroScrollBehavior)
        // Attribute index 1 holds the title id and index 0 the hero id; either is 0 when the
        // attribute is absent.
        titleViewId = array.getResourceId(1, 0)
        heroViewId = array.getResourceId(0, 0)
        array.recycle()
    }

    private fun updateHeroAlpha(parent: CoordinatorLayout, dependency: AppBarLayout) {
        val params = dependency.layoutParams as CoordinatorLayout.LayoutParams
        (params.behavior as? AppBarLayout.Behavior)?.run {
            val offset = topAndBottomOffset
            val titleView = parent.findViewById<View>(titleViewId)
            val heroView = parent.findViewById<View>(heroViewId)
            val childHeight = heroView.measuredHeight.toFloat()
            // Example: with a 400px hero and offset -100, alpha is 300/400 = 0.75. At offset -500
            // the max clamps it to 0, and any non-negative offset gives 1.
            val alpha =
                if (offset >= 0) 1F
                else max(0F, (childHeight + offset)) / childHeight
            // If the layout is in edit mode, we should just return.
            if (parent.isInEditMode) return
            // Update the alpha values immediately
            heroView.alpha = alpha
            // The title only rises above zero once the hero is under half opacity. Hero 0.25 gives
            // title 0.5, and hero 0 gives title 1.
            titleView.alpha = min(1F, 1 - (alpha / 0.5F))
            // The title is GONE while the hero alpha is 0.5 or more.
            titleView.visibility = if (titleView.alpha <= 0F) View.GONE else View.VISIBLE
        }
    }

    /**
     * Reads the theme's actionBarSize in pixels, falling back to 0 when the theme does not define
     * it.
     */
    private fun actionBarSize(context: Context): Int =
            context.obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize)).run {
                getDimensionPixelSize(0, 0).also { recycle() }
            }

    /**
     * Super runs first so the child is positioned before the alphas change, and its return value
     * is passed through unchanged.
     */
    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean =
            super.onDependentViewChanged(parent, child, dependency).also {
                if (dependency is AppBarLayout) {
                    updateHeroAlpha(parent, dependency)
                }
            }

}
