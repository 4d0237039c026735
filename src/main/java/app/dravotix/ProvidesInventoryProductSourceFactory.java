package app.dravotix;

import com.obvedex.projects.infrastructure.data.model.inventory.InventoryProductInfo;
import com.obvedex.projects.ui.views.inventory.InventoryProductAdapter;

import timesheet2.PresenterFactory;
import timesheet2.Preconditions;

public final class ProvidesInventoryProductSourceFactory implements
    PresenterFactory<InventoryProductAdapter<InventoryProductInfo>> {

  /**
   * The adapter depends on the selection listener, so the listener must be provided first; a null
   * adapter fails at creation.
   */
  public static InventoryProductAdapter<InventoryProductInfo> provideInventoryProductSource(
      InventoryProviders inventoryProviders,
      InventoryProductAdapter.ProductSelectionListener<InventoryProductInfo> productListener) {
    return Preconditions
        .checkNotNull(inventoryProviders.createProductAdapter(productListener));
  }
}
