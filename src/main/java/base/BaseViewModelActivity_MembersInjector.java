/*
 * Injects an activity's view-model factory. injectMembers pulls a factory from the provider on
 * every call and passes it to the static injectViewModelFactory, which only assigns the activity's
 * viewModelFactory field. Code that already holds a factory can call that static method directly.
 */
package base;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class BaseViewModelActivity_MembersInjector implements MembersInjector<BaseViewModelActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public BaseViewModelActivity_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BaseViewModelActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new BaseViewModelActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BaseViewModelActivity instance) {
    // get() runs once per injection, so whether activities share one factory depends on the
    // provider.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(BaseViewModelActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
