package calendar.labels;

import com.prolificinteractive.materialcalendarview.CalendarDay;

/**
 * Formats a Date to display as a title
 */
public interface TitleFormatter {
    /**
     * Returns a CharSequence so implementations may return styled text.
     */
    CharSequence formatTitle(CalendarDay day);
}
