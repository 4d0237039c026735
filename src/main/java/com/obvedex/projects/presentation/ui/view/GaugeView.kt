/*
 * Shows a horizontal, scrollable ruler of ticks under a fixed indicator and reports which tick is
 * aligned with it. A RecyclerView holds itemCount ticks, and every fifth tick is taller and
 * opaque. A tinted indicator ImageView is laid out on top at startOffset. SpacingDecoration pads
 * the list so the first and last ticks can reach that offset, and TickSnapHelper picks and aligns
 * the child whose left edge is nearest to it. The scroll listener and scrollToTick keep tickIndex
 * current and notify listener, and programmaticScroll decides which callbacks update the index.
 */
package com.obvedex.projects.presentation.ui.view

import com.obvedex.projects.R

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import kotlin.math.roundToInt

class GaugeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * The interface that receives callbacks when a tick is selected.
     */
    interface OnTickSelectedListener {

        /**
         * Called when the selected tick changes.
         *
         * @param tick the tick position that has been selected.
         * @param fromUser true if the tick was selected by a user action, false when selection
         * changed programmatically.
         */
        fun onTickSelected(tick: Int, fromUser: Boolean)
    }

    private val recyclerView: RecyclerView = RecyclerView(context)
    private val itemTintColor: Int
    private val indicatorColor: Int
    private val itemCount: Int
    private val indicator: Drawable
    private val indicatorView: ImageView
    private val spacingDecoration: SpacingDecoration
    private val snapHelper: TickSnapHelper

    /**
     * This is set while code moves the list, either through scrollToTick or the idle re-alignment.
     * While it is true, onScrolled leaves tickIndex alone, and only the start of a user drag
     * clears it.
     */
    private var programmaticScroll = false

    /**
     * Distance in pixels from the view's left edge to the indicator center; the default is 66dp,
     * which is 198 px at density 3. The setter only requests a layout, so it moves the indicator
     * but not the copies of the value held by the snap helper and the decoration.
     */
    var startOffset = (resources.displayMetrics.density * 66F).toInt()
        set(value) {
            field = value
            requestLayout()
        }

    /**
     * Adapter position of the tick last reported as selected; only scrollToTick and the scroll
     * listener change it.
     */
    var tickIndex = 0
        private set

    var listener: OnTickSelectedListener? = null

    private inner class TickAdapter : RecyclerView.Adapter<TickViewHolder>() {

        public override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): TickViewHolder {
            return TickViewHolder.create(parent, itemTintColor)
        }

        public override fun onBindViewHolder(holder: TickViewHolder, position: Int) {
            holder.bind()
        }

        override fun getItemCount(): Int {
            return this@GaugeView.itemCount
        }
    }

    private class TickViewHolder private constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        private val density: Float by lazy {
            itemView.resources.displayMetrics.density
        }

        private val padding16: Int by lazy {
            (16F * density).toInt()
        }

        private val padding24: Int by lazy {
            (24F * density).toInt()
        }

        private val iconView: ImageView by lazy {
            itemView.findViewById<View>(R.id.tickIcon) as ImageView
        }

        fun bind() {
            // Positions 0, 5, 10 and so on are major ticks: less top padding makes them longer,
            // and they are drawn fully opaque instead of at alpha 77 of 255.
            val major = adapterPosition % 5 == 0

            itemView.setPadding(0, if (major) padding16 else padding24, 0, 0)
            iconView.background.alpha = if (major) 255 else 77
        }

        companion object {
            fun create(parent: ViewGroup, @ColorInt tintTick: Int): TickViewHolder {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.viewholder_tick, parent, false
                )
                val iconView = view.findViewById<View>(R.id.tickIcon) as ImageView
                iconView.background = ColorDrawable(tintTick)
                return TickViewHolder(view)
            }
        }
    }

    /**
     * Overrides LinearSnapHelper so that the snap target is the child nearest to startSpace
     * instead of the list's center.
     */
    private class TickSnapHelper(private val startSpace: Int) : LinearSnapHelper() {

        public override fun calculateDistanceToFinalSnap(
            layoutManager: RecyclerView.LayoutManager, targetView: View
        ): IntArray? {
            val out = IntArray(2)
            for (i in 0..1) {
                // Only the x distance is set; for example, a target whose left edge is at 150 with
                // startSpace 132 yields a scroll of {18, 0}.
                out[i] = if (i == 0) targetView.left - startSpace else 0
            }
            return out
        }

        /**
         * Scans the attached children and keeps the first one whose left edge is nearest to
         * startSpace; it returns null when there are no children.
         */
        public override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
            val childCount = layoutManager.childCount
            var result: View? = null
            var minDiff = Int.MAX_VALUE
            for (i in 0 until childCount) {
                val child = layoutManager.getChildAt(i)!!
                val diff = Math.abs(startSpace - child.left)
                if (diff < minDiff) {
                    minDiff = diff
                    result = child
                }
            }
            return result
        }
    }

    /**
     * Moves the list by whole tick widths from the currently snapped tick to destTick. Before
     * scrolling, it updates tickIndex and, when the index changes, notifies listener with fromUser
     * false.
     */
    fun scrollToTick(destTick: Int, smooth: Boolean = true) {
        val currentSnapView = snapHelper.findSnapView(recyclerView.layoutManager as LinearLayoutManager)
            ?: return

        val currentIndex =
            (recyclerView.layoutManager as LinearLayoutManager).getPosition(
                currentSnapView
            )

        // Needs at least two laid-out children; the decorated width of the second child, including
        // its item offsets, is taken as one tick step.
        val dummyView =
            (recyclerView.layoutManager as LinearLayoutManager).getChildAt(1)!!
        val measuredWidth =
            (recyclerView.layoutManager as LinearLayoutManager).getDecoratedMeasuredWidth(dummyView)

        // For example, snapped at tick 3 with destTick 10 and a 20 px step, deltaX is 140 and the
        // list scrolls right; a lower destTick gives a negative value.
        val deltaX = (destTick - currentIndex) * measuredWidth

        // Raised before scrolling so that the onScrolled calls that follow do not report the ticks
        // passed on the way.
        programmaticScroll = true
        val previousIndex = tickIndex
        tickIndex = destTick
        if (destTick != previousIndex) listener?.onTickSelected(destTick, false)
        if (smooth) {
            recyclerView.smoothScrollBy(deltaX, 0)
        } else {
            recyclerView.scrollBy(deltaX, 0)
        }
    }

    private class SpacingDecoration(
        private val resources: Resources, var startSpace: Int
    ) : RecyclerView.ItemDecoration() {

        public override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)

            val position = parent.getChildAdapterPosition(view)
            val isFirst = position == 0
            val isLast = position == parent.adapter!!.itemCount - 1

            if (isFirst) {
                outRect.left += startSpace
            }

            // last item in recycler view gets trailing space up to the parent's width
            if (!isLast) {
                outRect.right += (resources.displayMetrics.density * 7F).toInt()
            } else {
                // For example, with a 1080 px wide list and startSpace 132, the last tick gets 948
                // px on its right.
                outRect.right += parent.width - startSpace
            }
        }
    }

    /**
     * Half the default display's width in pixels, read again on each access; init uses it when
     * centerStart is set.
     */
    private val screenHalfWidth: Int
        get() {
            val metrics = DisplayMetrics()
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.defaultDisplay.getMetrics(metrics)
            return metrics.widthPixels / 2
        }

    /**
     * The list fills the whole view. The indicator is centered horizontally on startOffset and
     * aligned to the bottom at its drawable's minimum size.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val availableWidth = r - l
        val availableHeight = b - t
        recyclerView.layout(0, 0, availableWidth, availableHeight)
        val indicatorHalfWidth = indicator.minimumWidth.toFloat() / 2F
        // For example, startOffset 132 and an indicator 24 px wide give left 120 and right 144.
        val left: Int = (startOffset - indicatorHalfWidth).roundToInt()
        val right: Int = (startOffset + indicatorHalfWidth).roundToInt()
        val indicatorViewHeight = indicator.minimumHeight
        val top = availableHeight - indicatorViewHeight
        indicatorView.layout(left, top, right, availableHeight)
    }

    companion object {
        const val visibleTicks = 8
    }

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.GaugeView)
        itemTintColor = array.getColor(R.styleable.GaugeView_itemTintColor, Color.BLACK)
        indicatorColor = array.getColor(R.styleable.GaugeView_indicatorColor, Color.RED)
        itemCount = array.getInt(R.styleable.GaugeView_itemCount, 59941)
        val indicatorDrawableResId =
            array.getResourceId(R.styleable.GaugeView_indicatorDrawable, R.color.defaultIndicator)
        // centerStart takes precedence over an explicit startOffset attribute and places the
        // indicator at half the screen width.
        startOffset =
            if (array.getBoolean(R.styleable.GaugeView_centerStart, false))
                screenHalfWidth
            else
                array.getDimensionPixelSize(R.styleable.GaugeView_startOffset, startOffset)
        array.recycle()
        indicator =
            VectorDrawableCompat.create(resources, indicatorDrawableResId, context.theme)!!.mutate()
        indicator.setTint(indicatorColor)

        recyclerView.setLayoutManager(
            LinearLayoutManager(
                context,
                RecyclerView.HORIZONTAL,
                false
            )
        )
        recyclerView.setAdapter(TickAdapter())
        recyclerView.setHasFixedSize(true)

        // The snap helper and the decoration both receive the startOffset value held at this
        // point.
        snapHelper = TickSnapHelper(startOffset)

        spacingDecoration = SpacingDecoration(resources, startOffset)
        recyclerView.addItemDecoration(spacingDecoration)

        recyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {

                // Reports only when the snapped position differs from tickIndex. Both callers run
                // it while programmaticScroll is false, so these reports carry fromUser true.
                private fun updateTickIndex() {
                    val snapView = snapHelper.findSnapView(
                        recyclerView.layoutManager as LinearLayoutManager
                    )
                    if (snapView != null) {
                        val newIndex =
                            (recyclerView.layoutManager as LinearLayoutManager).getPosition(
                                snapView
                            )
                        if (newIndex != tickIndex) {
                            tickIndex = newIndex
                            listener?.onTickSelected(
                                tickIndex,
                                !programmaticScroll
                            )
                        }
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    if (programmaticScroll) return
                    updateTickIndex()
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        // A drag means the user has taken over, so the flag is cleared before the
                        // current snapped tick is read.
                        programmaticScroll = false
                        updateTickIndex()
                    }
                    // once scrolling stops, align the nearest tick with the start offset
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val snapView = snapHelper.findSnapView(
                            recyclerView.layoutManager as LinearLayoutManager
                        )
                        if (snapView != null) {
                            val diff = snapView.left - startOffset
                            if (diff != 0) {
                                // The correcting scroll is marked as driven by code, so its
                                // onScrolled calls do not report ticks.
                                programmaticScroll = true
                                recyclerView.smoothScrollBy(diff, 0)
                            }
                        }
                    }
                }
            })
        // The list is added before the indicator, so the indicator is drawn over the ticks.
        addView(recyclerView)

        indicatorView = ImageView(context)
        indicatorView.setImageDrawable(indicator)
        indicatorView.scaleType = ImageView.ScaleType.FIT_END
        addView(indicatorView)
    }
}
