/*
 * Sets the dateRange field of a TimeEntryPickerActivity to the given DateRange, even though the
 * parameter is named presenter.
 */
package tasktime.ui;

import app.datetime.DateRange;
import com.obvedex.projects.ui.feature.invoices.create.tasknexpenses.timeentrypicker.TimeEntryPickerActivity;

public final class TimeEntryPickerInjector {

    public static void injectPresenter(TimeEntryPickerActivity instance, DateRange presenter) {
        instance.dateRange = presenter;
    }
}
