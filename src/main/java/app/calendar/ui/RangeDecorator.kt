/*
 * Decides, for one tile position, which days get the shared range background, so that four
 * instances (LEFT, MIDDLE, RIGHT and SINGLE) together draw a selection as one chain. The calendar
 * calls shouldDecorate for each day and decorate on the matches. setDates replaces the list those
 * checks read, so the calendar must invalidate its decorators afterwards.
 */
package app.calendar.ui

import android.content.Context
import android.graphics.drawable.Drawable
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade

/**
 * Colors the background of the specified tile,
 * based on the selection range so as to make it
 * look as a continuous chain of cells.
 */
internal class RangeDecorator(context: Context, private val position: TilePosition) :
    DayViewDecorator {
    private val drawable: Drawable = RangeHighlightDrawable(context, position)
    private val dates = arrayListOf<CalendarDay>()

    override fun decorate(view: DayViewFacade) {
        view.setBackgroundDrawable(drawable)
    }

    /**
     * For dates 10, 11, 12 and 13, LEFT matches 10, RIGHT matches 13 and MIDDLE matches 11 and 12;
     * a single date matches only SINGLE, and an empty list matches nothing.
     */
    override fun shouldDecorate(day: CalendarDay): Boolean {
        return if (dates.size > 1 && position == TilePosition.LEFT) {
            day == dates.first()
        } else if (dates.size > 1 && position == TilePosition.MIDDLE) {
            day != dates.first() && day != dates.last() && day.isInRange(dates.first(), dates.last())
        } else if (dates.size > 1 && position == TilePosition.RIGHT) {
            day == dates.last()
        } else if (dates.size == 1 && position == TilePosition.SINGLE) {
            day == dates.first()
        } else false
    }

    fun setDates(dates: List<CalendarDay>) {
        this.dates.clear()
        this.dates.addAll(dates)
    }
}
