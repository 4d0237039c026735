/*
 * Produces a ViewModel by passing the resource provider, navigator, shared preferences service and
 * the two use cases unchanged to InventoryProviders.createFactory.
 */
package app.dravotix;

import androidx.lifecycle.ViewModel;

import app.projectdetails.InventoryProductsUseCase;
import app.projects3.CreateExpenseUseCase;

import dagger.internal.Preconditions;

import platform.AppNavigator;
import platform.ResourceProvider;
import platform.SharedPreferencesService;

public final class ProvidesPresenterViewModelFactory {

  public static ViewModel providePresenterViewModel(InventoryProviders inventoryProviders,
      ResourceProvider resourceProvider, AppNavigator appNavigator,
      SharedPreferencesService preferencesService,
      InventoryProductsUseCase inventoryProductsUseCase,
      CreateExpenseUseCase createExpenseUseCase) {
    // A null result from createFactory throws here, so callers of this method never receive null.
    return Preconditions.checkNotNullFromProvides(inventoryProviders.createFactory(resourceProvider,
        appNavigator, preferencesService, inventoryProductsUseCase, createExpenseUseCase));
  }
}
