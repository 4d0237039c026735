package app.di2;

import androidx.lifecycle.u0_2;

import app.projectdetails.CanInvoiceUseCase;

import platform.AppNavigator;

/**
 * Provider that builds a u0_2 from the factory's output, passed through km.g_2.e.
 */
public final class ViewModelProviderModule implements km.d_2<u0_2> {

  public static u0_2 provideViewModel(InvoiceMethodPickerViewModelFactory factory,
      CanInvoiceUseCase canInvoiceUseCase, AppNavigator appNavigator) {
    return km.g_2.e(factory.create(canInvoiceUseCase, appNavigator));
  }
}
