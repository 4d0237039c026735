package app.timeentry;

/**
 * Member injector for {@link AddTimeEntryFragment}.
 */
public final class AddTimeEntryFragmentInjector {

    /**
     * Injects data into {@link AddTimeEntryFragment#presenter}.
     */
    public static void injectPresenter(AddTimeEntryFragment fragment, TimeEntryView presenter) {
        // Field assignment only, so call this before the fragment reads presenter.
        fragment.presenter = presenter;
    }
}
