/*
 * A floating action button with an icon and a label that animates between an expanded and a
 * collapsed constraint layout. Construction inflates the layout, takes the expanded constraints
 * from the inflated container and the collapsed ones from a second layout resource, then applies
 * the XML attributes. The nested Behavior, handed to the CoordinatorLayout, lifts the button above
 * snackbars and bottom navigation. It also collapses the button on scrolls one way and expands it
 * on the other, through setCollapsed.
 */
package com.obvedex.projects.ui.widgets

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.obvedex.projects.R
import com.obvedex.projects.ui.views.behaviors.BottomNavigationBehavior
import com.obvedex.projects.ui.views.behaviors.VerticalScrollingBehavior
import timber.log.Timber

class ExtendedFab @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle), CoordinatorLayout.AttachedBehavior {
    /**
     * A single instance is created per view and returned on every getBehavior call.
     */
    private val behavior = Behavior()
    private val expandedSet = ConstraintSet()
    private val collapsedSet = ConstraintSet()
    /**
     * Lazy, so the duration is only read from resources when the first transition starts.
     */
    private val animationDuration by lazy {
        resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
    }
    private val iconView: ImageView
    private val labelView: TextView
    private val containerLayout: ConstraintLayout
    /**
     * Records which constraint set was last applied; the Behavior reads it through isCollapsed.
     */
    private var collapsed: Boolean = false
        private set

    init {
        val view = inflate(context, R.layout.extended_fab, this)
        iconView = view.findViewById(R.id.image)
        labelView = view.findViewById(R.id.label)
        containerLayout = view.findViewById(R.id.constraint_Layout)
        // Both sets must be filled before applyAttributes, because it calls setCollapsed.
        expandedSet.clone(containerLayout)
        collapsedSet.clone(context, R.layout.extended_fab_collapsed)
        view.isClickable = true
        view.isFocusable = true
        // Runs last because the setters need the views and constraint sets. Without XML
        // attributes, nothing here is applied.
        attributeSet?.applyAttributes(context)
    }

    private fun AttributeSet.applyAttributes(context: Context) {
        context.obtainStyledAttributes(this, R.styleable.ExtendedFab).apply {
            // Indices 1 (icon) and 2 (text) are required; construction throws if either is
            // missing.
            if (!hasValue(1)) {
                throw RuntimeException("missing attribute fabIcon")
            }
            if (!hasValue(2)) {
                throw RuntimeException("missing attribute fabText")
            }
            val fabIconId = getResourceId(
                    1, R.drawable.ic_add_white
            )
            val fabTitle = getString(
                    2
            ) ?: ""
            val collapsed = getBoolean(
                    4, false
            )
            val labelColor = getColor(
                    3, ContextCompat.getColor(context, android.R.color.white)
            )
            val backgroundColor = getColor(
                    0, ContextCompat.getColor(context, R.color.primaryColor)
            )
            setIcon(fabIconId)
            setLabel(fabTitle)
            // Goes through setCollapsed, so a transition is started even during construction.
            setCollapsed(collapsed)
            setBackgroundColor(backgroundColor)
            setLabelColor(labelColor)
            recycle()
        }
    }

    fun isCollapsed(): Boolean = collapsed

    override fun getBehavior(): CoordinatorLayout.Behavior<*> {
        return behavior
    }

    override fun setBackgroundColor(color: Int) {
        // mutate keeps the tint off other users of the same drawable. SRC_ATOP recolours the
        // drawable while keeping its shape, and super is not called, so the view's own background
        // stays as it was.
        containerLayout.background.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }

    fun setCollapsed(value: Boolean) {
        val set = if (!value)
            expandedSet else collapsedSet
        val transition = AutoTransition().apply {
            duration = animationDuration
        }
        // Must come before applyTo so the constraint change is captured and animated over
        // animationDuration.
        TransitionManager.beginDelayedTransition(this, transition)
        set.applyTo(containerLayout)
        collapsed = value
    }

    fun setIcon(@DrawableRes iconRes: Int) {
        iconView.setImageResource(iconRes)
    }

    fun setLabel(value: String) {
        labelView.text = value
    }

    fun setLabelColor(@ColorInt color: Int) {
        labelView.setTextColor(color)
    }

    fun setTypeface(value: Typeface) {
        labelView.typeface = value
    }

    class Behavior : VerticalScrollingBehavior<ExtendedFab>() {
        private fun updateTranslation(parent: CoordinatorLayout, fab: ExtendedFab) {
            // Example: a snackbar 120 high with 20 bottom padding adds 100. A navigation bar
            // measured at 150 and translated by 50 adds 100 more. The total of 200 gives
            // translationY -200.
            val dependencies = parent.getDependencies(fab)
            var offset = 0
            dependencies.forEach { view: View ->
                when {
                    // A snackbar counts only while attached to the window.
                    view.isAttachedToWindow && (view is Snackbar.SnackbarLayout) -> {
                        offset += view.height - view.paddingBottom
                    }
                    view is BottomNavigationView -> {
                        val params = view.layoutParams as CoordinatorLayout.LayoutParams
                        val navBehavior = params.behavior
                        if (navBehavior is BottomNavigationBehavior<*>) {
                            // Subtracting translationOffset leaves the part of the bar still on
                            // screen; a bar without BottomNavigationBehavior adds nothing.
                            offset += view.measuredHeight - navBehavior.translationOffset
                        }
                    }
                }
            }
            Timber.d("ExtendedFab -> New offset: $offset")
            fab.translationY = -offset.toFloat()
        }

        override fun layoutDependsOn(parent: CoordinatorLayout, child: ExtendedFab, dependency: View): Boolean {
            // Decides which sibling changes trigger the two callbacks below.
            return (dependency is Snackbar.SnackbarLayout) || (dependency is BottomNavigationView)
        }

        override fun onDependentViewChanged(
                parent: CoordinatorLayout, child: ExtendedFab, dependency: View
        ): Boolean {
            updateTranslation(parent, child)
            return true
        }

        override fun onDependentViewRemoved(
                parent: CoordinatorLayout, child: ExtendedFab, dependency: View
        ) {
            // Recomputes without the removed view so the button drops back down.
            updateTranslation(parent, child)
        }

        override fun onScrollDirectionChanged(
                coordinatorLayout: CoordinatorLayout,
                child: ExtendedFab,
                target: View,
                scrollDirection: Int
        ) {
            // Direction -1 expands and 1 collapses. The state checks avoid restarting a transition
            // when the button is already in the target state.
            if ((scrollDirection == -1) && child.isCollapsed()) {
                child.setCollapsed(false)
            } else if ((scrollDirection == 1) && !child.isCollapsed()) {
                child.setCollapsed(true)
            }
        }
    }
}
