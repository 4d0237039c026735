package calendar.labels;

import java.util.Calendar;
import java.util.Locale;

/**
 * Uses a {@linkplain Calendar} instance to return weekday names
 */
public class CalendarWeekdayNames implements WeekdayNames {

    private final Calendar calendar;

    public CalendarWeekdayNames(final Calendar calendar) {
        // Forces the calendar to compute its fields before it is used
        calendar.get(Calendar.DAY_OF_WEEK);
        this.calendar = calendar;
    }

    @Override
    public CharSequence weekdayName(int weekday) {
        // Reuses the shared calendar, so calls are not thread-safe; each call moves the calendar
        // to the requested weekday before reading its short name.
        calendar.set(Calendar.DAY_OF_WEEK, weekday);

        // Reads the short name in the default locale at call time, so a locale change shows up on
        // the next call.
        return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
    }
}
