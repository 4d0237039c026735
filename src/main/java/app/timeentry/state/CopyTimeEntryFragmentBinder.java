/*
 * Member injector for CopyTimeEntryFragment: each setter writes one dependency straight into the
 * fragment's field, before its view is created.
 */
package app.timeentry.state;

import platform.ResourceProvider;

public final class CopyTimeEntryFragmentBinder {

    public static void setStringProvider(CopyTimeEntryFragment fragment, ResourceProvider stringProvider) {
        fragment.stringProvider = stringProvider;
    }

    public static void setPresenter(CopyTimeEntryFragment fragment, CopyTimeEntryPresenter presenter) {
        fragment.presenter = presenter;
    }
}
