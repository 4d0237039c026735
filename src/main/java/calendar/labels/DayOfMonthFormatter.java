/*
 * Labels a calendar day with its unpadded day of month, so the fifth gives "5". The pattern uses
 * the default locale captured when the formatter is built.
 */
package calendar.labels;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Formats date by showing its day of month
 */
public class DayOfMonthFormatter implements DayTitleFormatter {

    private final DateFormat dayFormat = new SimpleDateFormat("d", Locale.getDefault());

    @Override
    public String formatDay(CalendarDay day) {
        return dayFormat.format(day.getDate());
    }
}
