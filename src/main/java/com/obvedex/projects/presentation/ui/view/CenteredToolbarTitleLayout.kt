/*
 * A Toolbar that keeps one child, picked by the titleViewId style attribute, visually centered.
 * addView remembers the child with that id. After each normal Toolbar layout, onLayout pads that
 * child on both sides so its content sits centered between the navigation button and the action
 * menu.
 */
package com.obvedex.projects.presentation.ui.view

import com.obvedex.projects.R

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import kotlin.math.max

class CenteredToolbarTitleLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : Toolbar(context, attrs, defStyleAttr) {

    private var titleViewId = 0

    private var titleView: View? = null

    init {
        context.obtainStyledAttributes(attrs, R.styleable.CenteredToolbarTitleLayout).apply {
            titleViewId = getResourceId(
                R.styleable.CenteredToolbarTitleLayout_titleViewId,
                0
            )
            recycle()
        }
    }

    // Pads the title view so it stays centered next to the navigation button and the action menu.
    private fun centerTitleView(l: Int, t: Int, r: Int, b: Int) {
        // One standard 48dp button in pixels, for example 96 at density 2.
        val actionButtonSize = (48*resources.displayMetrics.density).toInt()
        var actionMenuWidth = 0
        var hasNavButton = false
        for (i in 0 until childCount) {
            getChildAt(i).let { childView ->
                when {
                    childView is ActionMenuView -> {
                        actionMenuWidth = childView.measuredWidth
                    }
                    childView is ImageButton -> {
                        // Each ImageButton overwrites the flag, so the last one found decides it;
                        // it counts as a navigation button only when it sits at the toolbar's left
                        // edge.
                        hasNavButton = childView.left == 0
                    }
                }

            }
        }

        titleView?.apply {
            val titleMinWidth = measuredWidth
            // Menu width beyond one button is balanced on the left: at density 2, a 200 px menu
            // adds 104 px.
            val x = left + max(actionMenuWidth - actionButtonSize, 0)
            // With a navigation button but no menu, one button width is reserved on the right to
            // mirror it; half of the width that is left over goes to each side, and it never drops
            // below zero.
            val space = max(
                0,
                right - (if (hasNavButton && actionMenuWidth == 0) actionButtonSize else 0) - x - titleMinWidth
            ) / 2
            setPadding(
                max(actionMenuWidth - actionButtonSize, 0) + space,
                0,
                space + if (hasNavButton && actionMenuWidth == 0) actionButtonSize else 0,
                0
            )
        }
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        // 0 is the getResourceId default, so it means the attribute was not set.
        if (titleViewId != 0 && child?.id == titleViewId) {
            titleView = child
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (titleViewId <= 0 || titleView == null) return
        centerTitleView(l, t, r, b)
    }
}
