package calendar.labels;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Formats a month and year title using the default Locale and SimpleDateFormat style LLLL yyyy
 */
public class MonthYearFormatter implements TitleFormatter {

    /**
     * "LLLL" is the standalone full month name, which matters in languages that inflect month
     * names; for example March 2024 gives "March 2024".
     */
    private final DateFormat monthYearFormat = new SimpleDateFormat("LLLL yyyy", Locale.getDefault());

    @Override
    public CharSequence formatTitle(CalendarDay day) {
        return monthYearFormat.format(day.getDate());
    }
}
