/*
 * Builds the inventory product adapter from InventoryProviders, wiring in the given selection
 * listener, such as the one ProvidesInventoryProductFactory produces. A null adapter from
 * createProductAdapter makes checkNotNullFromProvides throw.
 */
package app.dravotix;

import com.obvedex.projects.infrastructure.data.model.inventory.InventoryProductInfo;
import com.obvedex.projects.ui.views.inventory.InventoryProductAdapter;

import dagger.internal.Preconditions;

public final class ProvidesInventoryProductSourceFactory {

  public static InventoryProductAdapter<InventoryProductInfo> provideInventoryProductSource(
      InventoryProviders inventoryProviders,
      InventoryProductAdapter.ProductSelectionListener<InventoryProductInfo> productListener) {
    return Preconditions
        .checkNotNullFromProvides(inventoryProviders.createProductAdapter(productListener));
  }
}
