/*
 * Looks up weekday labels in a caller's seven-element array; null or wrongly sized arrays fail at
 * construction.
 */
package calendar.labels;

/**
 * Simple WeekdayNames that returns labels from an array
 */
public class ArrayWeekdayNames implements WeekdayNames {

    private final CharSequence[] labels;

    public ArrayWeekdayNames(CharSequence[] labels) {
        if (labels == null) {
            throw new IllegalArgumentException("Cannot be null");
        }
        if (labels.length != 7) {
            throw new IllegalArgumentException("Array must contain exactly 7 elements");
        }
        this.labels = labels;
    }

    @Override
    public CharSequence weekdayName(int weekday) {
        // Weekday 1 maps to index 0 and 7 to index 6. Values outside 1 to 7 throw
        // ArrayIndexOutOfBoundsException.
        return labels[weekday - 1];
    }
}
