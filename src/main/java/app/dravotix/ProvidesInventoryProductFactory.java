/*
 * Builds the product selection listener by asking InventoryProviders to wrap the given
 * AddDravoTixViewModel. If asProductListener returns null, checkNotNullFromProvides throws instead
 * of passing it on.
 */
package app.dravotix;

import com.obvedex.projects.infrastructure.data.model.inventory.InventoryProductInfo;
import com.obvedex.projects.ui.views.inventory.InventoryProductAdapter;

import dagger.internal.Preconditions;

public final class ProvidesInventoryProductFactory {

  public static InventoryProductAdapter.ProductSelectionListener<InventoryProductInfo> provideInventoryProduct(
      InventoryProviders inventoryProviders, AddDravoTixViewModel viewModel) {
    return Preconditions
        .checkNotNullFromProvides(inventoryProviders.asProductListener(viewModel));
  }
}
