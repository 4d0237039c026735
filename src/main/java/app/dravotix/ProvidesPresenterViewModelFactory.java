package app.dravotix;

import androidx.lifecycle.u0_2;

import app.projectdetails.InventoryProductsUseCase;
import app.projects3.CreateExpenseUseCase;

import timesheet2.PresenterFactory;
import timesheet2.Preconditions;

import platform.AppNavigator;
import platform.ResourceProvider;
import platform.SharedPreferencesService;

public final class ProvidesPresenterViewModelFactory implements PresenterFactory<u0_2> {

  /**
   * Asks the inventory providers for the view model factory and rejects a null result at creation,
   * so screens never receive a missing factory.
   */
  public static u0_2 providePresenterViewModel(InventoryProviders inventoryProviders,
      ResourceProvider resourceProvider, AppNavigator appNavigator,
      SharedPreferencesService preferencesService,
      InventoryProductsUseCase inventoryProductsUseCase,
      CreateExpenseUseCase createExpenseUseCase) {
    return Preconditions.checkNotNull(inventoryProviders.createFactory(resourceProvider,
        appNavigator, preferencesService, inventoryProductsUseCase, createExpenseUseCase));
  }
}
