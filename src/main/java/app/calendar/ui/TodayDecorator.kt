/*
 * Styles today's date in a MaterialCalendarView with a text appearance span, unless today is among
 * the dates given to setDates, which replace any earlier list.
 */
package app.calendar.ui

import android.content.Context
import android.text.style.TextAppearanceSpan
import app.dates.toCalendarDay
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import com.obvedex.projects.R
import org.threeten.bp.LocalDate

class TodayDecorator(private val context: Context) : DayViewDecorator {
    private val dates = ArrayList<CalendarDay>()

    override fun shouldDecorate(day: CalendarDay?): Boolean {
        return if (day != null) {
            // Today is worked out again on each call, so the mark moves to the new date when the
            // view next checks.
            val today = toCalendarDay(LocalDate.now())
            day == today && !dates.contains(day)
        } else {
            false
        }
    }

    override fun decorate(view: DayViewFacade?) {
        // below line is use to add span to our current date.
        view?.addSpan(TextAppearanceSpan(context, R.style.TextAppearance_CalendarToday))
    }

    fun setDates(dates: List<CalendarDay>) {
        // Clearing first makes each call replace the excluded dates rather than add to them.
        this.dates.clear()
        this.dates.addAll(dates)
    }
}
