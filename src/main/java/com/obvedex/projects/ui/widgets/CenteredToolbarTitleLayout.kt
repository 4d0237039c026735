/*
 * Pads a Toolbar child whose id comes from a styled attribute so it appears centered after each
 * layout. The constructor reads that id, addView keeps the matching child, and onLayout computes
 * the padding after the Toolbar has placed its children.
 */
package com.obvedex.projects.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import com.obvedex.projects.Styleable

class CenteredToolbarTitleLayout : Toolbar {

    /**
     * Read from the first styled attribute; 0 means no title id was given, which turns off both
     * tracking and centering.
     */
    private var titleResId: Int
    private var titleView: View? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        val a = context.obtainStyledAttributes(attrs, Styleable.CenteredToolbarTitleLayout)
        titleResId = a.getResourceId(0, 0)
        a.recycle()
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        // A later child with the same id replaces the earlier reference.
        if (titleResId != 0 && child != null && child.getId() == titleResId) {
            titleView = child
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        // This runs after super.onLayout, which sets the edges the padding is computed from.
        if (titleResId > 0 && titleView != null) {
            centerTitle(l, t, r, b)
        }
    }

    // Pads the title view so its content is centered, compensating for the
    // action menu width and a navigation button at the start.
    private fun centerTitle(l: Int, t: Int, r: Int, b: Int) {
        val width = 48f
        // 48dp in pixels, for example 96 at density 2.
        val navButtonWidth = (width * resources.displayMetrics.density).toInt()
        var menuWidth = 0
        var paddingLeft = 0
        var paddingRight = 0
        var navOnStart = false
        val count = childCount
        // If several children match, the last one in child order sets menuWidth or navOnStart.
        for (i in 0 until count) {
            val child = getChildAt(i)
            if (child is ActionMenuView) {
                menuWidth = child.measuredWidth
            } else if (child is ImageButton) {
                navOnStart = child.left == 0
            }
        }

        if (titleView != null) {
            val measuredWidth = titleView!!.measuredWidth
            val titleLeft = (titleView!!.left
                + Math.max(menuWidth - navButtonWidth, 0))
            // With left 96, right 496, measured width 200, menu 192 and nav 96, titleLeft is 192,
            // extraSpace is 52, and the padding is 148 left and 52 right.
            val extraSpace = (Math.max(0, (titleView!!.right
                - (if (navOnStart && menuWidth == 0) navButtonWidth else 0)
                - titleLeft
                - measuredWidth))
                / 2)
            paddingLeft = extraSpace + Math.max(menuWidth - navButtonWidth, 0)
            paddingRight = (extraSpace
                + (if (navOnStart && menuWidth == 0) navButtonWidth else 0))
            // Top and bottom padding are reset to 0.
            titleView!!.setPadding(paddingLeft, 0, paddingRight, 0)
        }
    }

}
