/*
 * Turns nested scrolling on once, at construction, so every instance, whether inflated from XML or
 * built in code, behaves the same without extra setup.
 */
package com.obvedex.projects.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * A CoordinatorLayout that can sit inside another scrolling parent: nested scrolling is enabled
 * so that its scrolls reach the parent as well as its own behaviours.
 */
class NestedCoordinatorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : CoordinatorLayout(context, attrs) {

    init {
        isNestedScrollingEnabled = true
    }
}
