/*
 * Shows a horizontal strip of ticks in a RecyclerView with a fixed needle over it, and reports the
 * tick lined up with the needle. The needle is centered on startSpace, and CenterSnapHelper and
 * SpacingDecoration treat that same offset as the spot a tick's left edge must reach. A scroll
 * listener updates tickIndex during drags and flings, then nudges the strip so the nearest tick
 * lands exactly there. The isScrolling flag, shared by the listener and scrollToTick, mutes
 * reports during scrolls the view starts itself.
 */
package com.obvedex.projects.ui.views

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.obvedex.projects.R
import com.obvedex.projects.Styleable
import kotlin.math.roundToInt

class GaugeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ViewGroup(context, attrs, defStyleAttr) {

    interface TickListener {
        fun onTickSelected(position: Int, longClicked: Boolean)
    }

    private val tickColor: Int
    private val needleColor: Int
    private val recyclerView = RecyclerView(context)
    /**
     * Needle position in pixels from the left edge, 66dp by default (132px at density 2); the snap
     * helper and decoration copy the value during init.
     */
    var startSpace: Int = (66 * resources.displayMetrics.density).toInt()
        set(value) {
            field = value
            requestLayout()
        }
    private val needle: Drawable
    private val needleView: ImageView
    private val snapHelper: CenterSnapHelper

    /**
     * True while the view runs its own scroll (the idle correction or scrollToTick), so onScrolled
     * skips reporting; a new drag clears it.
     */
    private var isScrolling = false

    init {
        val attributes = context.obtainStyledAttributes(attrs, Styleable.GaugeView)
        startSpace = attributes.getDimensionPixelSize(0, startSpace)
        tickColor = attributes.getColor(2, Color.BLACK)
        needleColor = attributes.getColor(1, Color.RED)
        attributes.recycle()

        needle = VectorDrawableCompat.create(resources, R.drawable.icon_time_needle, context.theme)!!.mutate().apply {
            setTint(needleColor)
        }

        recyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = TickAdapter()
            setHasFixedSize(true)
        }

        // The decoration gets the same offset as the helper, so both the first and the last tick
        // can come to rest under the needle.
        snapHelper = CenterSnapHelper(startSpace).apply {
            recyclerView.addItemDecoration(SpacingDecoration(resources, startSpace))
        }


        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private fun snapToCenteredTick() {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val view = snapHelper.findSnapView(layoutManager) ?: return
                val position = (recyclerView.layoutManager as LinearLayoutManager).getPosition(view)
                if (position != tickIndex) {
                    tickIndex = position
                    listener?.onTickSelected(tickIndex, !isScrolling)
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // A new drag takes control back from any view-started scroll and reports the
                // current tick at once.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isScrolling = false
                    snapToCenteredTick()
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val view = snapHelper.findSnapView(layoutManager) ?: return
                    // Gap between the nearest tick's left edge and the needle, e.g. left 140 with
                    // startSpace 132 gives dx 8; the next idle state then finds dx 0 and stops.
                    val dx = view.left - startSpace
                    if (dx != 0) {
                        isScrolling = true
                        recyclerView.smoothScrollBy(dx, 0)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (isScrolling) return
                snapToCenteredTick()
            }
        })

        addView(recyclerView)

        needleView = ImageView(context).apply {
            setImageDrawable(needle)
            scaleType = ImageView.ScaleType.FIT_END
        }

        addView(needleView)
    }

    private class TickViewHolder private constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            fun create(parent: ViewGroup, color: Int): TickViewHolder {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_tick, parent, false)
                val holder = TickViewHolder(view)
                holder.tickView.background.setTint(color)
                return holder
            }
        }

        private val density by lazy { itemView.resources.displayMetrics.density }
        private val smallPadding by lazy { (20 * density).toInt() }
        private val bigPadding by lazy { (35 * density).toInt() }
        private val tickView by lazy { itemView.findViewById<ImageView>(R.id.tick_view) }
        fun bind() {
            // Every fifth position is a major tick with 20dp top padding and full alpha; the
            // others get 35dp and alpha 77 of 255, so position 10 is major and 7 is minor.
            val isTick = adapterPosition % 5 == 0
            itemView.setPadding(0, if (isTick) smallPadding else bigPadding, 0, 0)
            tickView.background.alpha = if (isTick) 255 else 77
        }
    }

    /**
     * Aligns a tick's left edge with startSpace instead of the RecyclerView center that
     * LinearSnapHelper uses.
     */
    private class CenterSnapHelper(private val startSpace: Int): LinearSnapHelper() {
        override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray =
                IntArray(2).apply {
                    for (i in 0 until size) {
                        this[i] = if (i == 0) targetView.left - startSpace else 0
                    }
                }

        /**
         * Scans only attached children and returns the one whose left edge is closest to
         * startSpace, or null when none are attached; ties keep the earlier child.
         */
        override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
            var distance = Int.MAX_VALUE
            var snapView: View? = null
            for (i in 0 until layoutManager.childCount) {
                val child = layoutManager.getChildAt(i)!!
                val viewDistance = Math.abs(startSpace - child.left)
                if (viewDistance < distance) {
                    distance = viewDistance
                    snapView = child
                }
            }
            return snapView
        }
    }

    private class SpacingDecoration(private val resources: Resources, private val spacing: Int): RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            // The first tick gets startSpace of leading space so it can reach the needle, the last
            // gets width minus startSpace of trailing space so it can scroll up to it, and every
            // other tick is followed by a 7dp gap.
            val position = parent.getChildAdapterPosition(view)
            val isFirst = position == 0
            val isLast = position == parent.adapter!!.itemCount - 1
            if (isFirst) {
                outRect.left += spacing
            }
            when {
                isLast -> outRect.right += parent.width - spacing
                else -> outRect.right += (7 * resources.displayMetrics.density).toInt()
            }
        }
    }

    /**
     * Last tick reported by the scroll listener or requested through scrollToTick.
     */
    var tickIndex = 0
        private set

    private inner class TickAdapter : RecyclerView.Adapter<TickViewHolder>() {
        override fun onBindViewHolder(holder: TickViewHolder, position: Int) {
            holder.bind()
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TickViewHolder =
                TickViewHolder.create(parent, tickColor)

        // Fixed number of ticks on the gauge
        override fun getItemCount(): Int = 59941
    }

    var listener: TickListener? = null

    /**
     * Multiplies the index difference by one decorated tick width, e.g. ticks 3 to 10 at 20px each
     * give dx 140. It returns without moving when no child is attached and throws when fewer than
     * two are; tickIndex changes at once, and the listener is not told.
     */
    fun scrollToTick(index: Int, animate: Boolean) {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val view = snapHelper.findSnapView(layoutManager) ?: return
        val currentPosition = layoutManager.getPosition(view)
        // The width of one tick is taken from the second child.
        val firstView = layoutManager.getChildAt(1)!!
        val dx = (index - currentPosition) * layoutManager.getDecoratedMeasuredWidth(firstView)
        isScrolling = true
        tickIndex = index
        when {
            animate -> recyclerView.smoothScrollBy(dx, 0)
            else -> recyclerView.scrollBy(dx, 0)
        }
    }

    /**
     * The RecyclerView fills the view; the needle is centered on startSpace and pinned to the
     * bottom at its drawable's minimum size, e.g. 24px wide with startSpace 132 spans 120 to 144.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val height = b - t
        recyclerView.layout(0, 0, r - l, height)

        val needleOffset = needle.minimumWidth / 2f
        val left = (startSpace - needleOffset).roundToInt()
        val right = (startSpace + needleOffset).roundToInt()
        val top = height - needle.minimumHeight
        val bottom = height
        needleView.layout(left, top, right, bottom)
    }
}
