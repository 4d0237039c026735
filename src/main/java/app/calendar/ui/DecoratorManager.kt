package app.calendar.ui

import android.content.Context
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator

/**
 * RangeDecorator set that highlights left, right, center tile of the selection range
 * and a marker decorator for the current date.
 */
class DecoratorManager(context: Context) {
    private val dates = arrayListOf<CalendarDay>()
    private val leftDecorator = RangeDecorator(context, TilePosition.LEFT)
    private val middleDecorator = RangeDecorator(context, TilePosition.MIDDLE)
    private val rightDecorator = RangeDecorator(context, TilePosition.RIGHT)
    private val singleDecorator = RangeDecorator(context, TilePosition.SINGLE)
    private val marker = TodayDecorator(context)

    fun getDecorators(): List<DayViewDecorator> = listOf(
        leftDecorator, middleDecorator,
        rightDecorator, singleDecorator, marker
    )

    fun setDates(dates: List<CalendarDay>) {
        this.dates.clear()
        this.dates.addAll(dates)
        // The single decorator is given the dates too, so a one-day selection is
        // decorated.
        leftDecorator.setDates(dates)
        middleDecorator.setDates(dates)
        rightDecorator.setDates(dates)
        singleDecorator.setDates(dates)
        // Callers must invalidate the calendar's decorators afterwards, as DatePickerFragment
        // does, before the new dates are drawn.
        marker.setDates(dates)
    }
}
