/*
 * Sets a time-entry fragment's presenter field from outside the class.
 */
package timeentry;

import app.lifecycle.TimeEntryPresenter;
import app.timeentry.params.TimeEntryParams;

public final class TimeEntryFragmentInjector<S, P extends TimeEntryParams> {

    /**
     * Until this runs, the fragment's presenter stays null and its progress calls are ignored.
     */
    public static <S, P extends TimeEntryParams> void injectPresenter( TimeEntryBaseFragment<S, P> fragment, TimeEntryPresenter timeEntryPresenter ) {
        fragment.presenter = timeEntryPresenter;
    }
}
