package app.di2;

import androidx.lifecycle.ViewModel;

import dagger.internal.Preconditions;

import app.projectdetails.CanInvoiceUseCase;

import platform.AppNavigator;

/**
 * Provider that builds a ViewModel from the factory's output, passed through Preconditions.checkNotNullFromProvides.
 */
public final class ViewModelProviderModule {

  public static ViewModel provideViewModel(InvoiceMethodPickerViewModelFactory factory,
      CanInvoiceUseCase canInvoiceUseCase, AppNavigator appNavigator) {
    return Preconditions.checkNotNullFromProvides(factory.create(canInvoiceUseCase, appNavigator));
  }
}
