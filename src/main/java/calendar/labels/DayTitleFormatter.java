package calendar.labels;

import com.prolificinteractive.materialcalendarview.CalendarDay;

/**
 * Provides a label for a date inside a calendar
 */
public interface DayTitleFormatter {

    /**
     * Shared default that labels each day with its plain day-of-month number.
     */
    DayTitleFormatter DEFAULT = new DayOfMonthFormatter();

    String formatDay(CalendarDay day);
}
