/*
 * Sets VersionCheckActivity's injected presenter from a Provider. Each injectMembers call takes
 * one presenter from the provider and writes it into the field through injectPresenter.
 */
package com.obvedex.projects.ui.feature.version;

import app.versioncheck.VersionCheckPresenter;
import dagger.MembersInjector;
import dagger.internal.Provider;

public final class VersionCheckActivity_MembersInjector implements MembersInjector<VersionCheckActivity> {
  private final Provider<VersionCheckPresenter> presenterProvider;

  public VersionCheckActivity_MembersInjector(Provider<VersionCheckPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<VersionCheckActivity> create(Provider<VersionCheckPresenter> presenterProvider) {
    return new VersionCheckActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(VersionCheckActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns the field directly, so presenter must stay a non-private var.
   */
  public static void injectPresenter(VersionCheckActivity instance, VersionCheckPresenter presenter) {
    instance.presenter = presenter;
  }
}
