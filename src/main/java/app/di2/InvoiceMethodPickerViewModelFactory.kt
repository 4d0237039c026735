/*
 * Builds the invoice method picker ViewModel from the use case and navigator, returning it typed
 * as a plain ViewModel.
 */
package app.di2

import androidx.lifecycle.ViewModel
import app.projectdetails.CanInvoiceUseCase
import platform.AppNavigator

class InvoiceMethodPickerViewModelFactory {
  fun create(
    getInvoiceMethodPickerUseCase: CanInvoiceUseCase,
    analyticsTracker: AppNavigator
  ): ViewModel =
      InvoiceMethodPickerViewModel(getInvoiceMethodPickerUseCase, analyticsTracker)
}
