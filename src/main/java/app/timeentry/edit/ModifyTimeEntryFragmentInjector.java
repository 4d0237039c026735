/*
 * Sets the fragment's presenter and resource provider by direct field assignment; each call
 * overwrites its field.
 */
package app.timeentry.edit;

import platform.ResourceProvider;

public final class ModifyTimeEntryFragmentInjector {

  public static void injectUserSettings(ModifyTimeEntryFragment param, ResourceProvider userSettings) {
    param.userSettings = userSettings;
  }

  public static void injectPresenter(ModifyTimeEntryFragment param,
      ModifyTimeEntryPresenter presenter) {
    // Must run before onViewCreated, which calls methods on the presenter.
    param.presenter = presenter;
  }
}
