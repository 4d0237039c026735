/*
 * Assigns collaborators straight into package-visible fields of AddDravoTixFragment, one static
 * method per field. Each call overwrites its field, so the last value given wins whatever the call
 * order.
 */
package app.dravotix;

import com.obvedex.projects.infrastructure.data.model.inventory.InventoryProductInfo;
import com.obvedex.projects.ui.views.inventory.InventoryProductAdapter;

import app.estimate.DravoTixNotAddedError;

import app.helpers.ExpenseFormatter;

public final class ProductPickerInjector {

  public static void injectNavigator(AddDravoTixFragment param,
      DravoTixNotAddedError navigator) {
    // The DravoTixNotAddedError argument ends up in the field named errorPresenter.
    param.errorPresenter = navigator;
  }

  public static void injectFormatter(AddDravoTixFragment param,
      ExpenseFormatter formatter) {
    param.expenseUtils = formatter;
  }

  public static void injectProductSource(AddDravoTixFragment param,
      InventoryProductAdapter<InventoryProductInfo> productSource) {
    param.inventoryAdapter = productSource;
  }
}
