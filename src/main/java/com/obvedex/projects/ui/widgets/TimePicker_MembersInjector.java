/*
 * Fills the externalListener field of a TimePicker from a Provider of ResourceProvider. create
 * wraps the provider in an injector, and each injectMembers call fetches one instance through
 * get() and hands it to injectExternalListener, which writes the field. The static
 * injectExternalListener can also be called directly with a ready ResourceProvider.
 */
package com.obvedex.projects.ui.widgets;

import dagger.MembersInjector;
import dagger.internal.Provider;
import platform.ResourceProvider;

public final class TimePicker_MembersInjector implements MembersInjector<TimePicker> {
  private final Provider<ResourceProvider> externalListenerProvider;

  public TimePicker_MembersInjector(Provider<ResourceProvider> externalListenerProvider) {
    this.externalListenerProvider = externalListenerProvider;
  }

  public static MembersInjector<TimePicker> create(Provider<ResourceProvider> externalListenerProvider) {
    return new TimePicker_MembersInjector(externalListenerProvider);
  }

  @Override
  public void injectMembers(TimePicker instance) {
    injectExternalListener(instance, externalListenerProvider.get());
  }

  public static void injectExternalListener(TimePicker instance, ResourceProvider externalListener) {
    instance.externalListener = externalListener;
  }
}
