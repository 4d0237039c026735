/*
 * Builds a calendar title from a month label in a caller-supplied array, a space, and the numeric
 * year.
 */
package calendar.labels;

import android.text.SpannableStringBuilder;

import com.prolificinteractive.materialcalendarview.CalendarDay;

public class MonthLabelFormatter implements TitleFormatter {

    private final CharSequence[] labels;

    public MonthLabelFormatter(CharSequence[] labels) {
        if (labels == null) {
            throw new IllegalArgumentException("Label array cannot be null");
        }
        // Extra entries beyond twelve are accepted; only shorter arrays are rejected.
        if (labels.length < 12) {
            throw new IllegalArgumentException("Label array is too short");
        }

        this.labels = labels;
    }

    @Override
    public CharSequence formatTitle(CalendarDay day) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // getMonth() is used directly as the index. Month value 2 therefore shows labels[2], then
        // a space, then the year.
        stringBuilder.append(labels[day.getMonth()]);

        stringBuilder.append(" ");
        stringBuilder.append(String.valueOf(day.getYear()));

        return stringBuilder;
    }
}
