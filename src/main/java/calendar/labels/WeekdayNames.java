package calendar.labels;

import com.prolificinteractive.materialcalendarview.CalendarUtils;

/**
 * Allows a provider to return a day of the week name for a {@link java.util.Calendar} day-of-week value.
 */
public interface WeekdayNames {

    /**
     * A single calendar instance is shared by every user of this default.
     */
    WeekdayNames DEFAULT = new CalendarWeekdayNames(CalendarUtils.getInstance());

    /**
     * Takes java.util.Calendar constants, 1 to 7, not a zero-based index.
     */
    CharSequence weekdayName(int dayOfWeek);

}
