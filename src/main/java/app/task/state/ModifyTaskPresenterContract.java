/*
 * Operations the task form's fragment calls on its presenter, one per user event or lifecycle
 * step. Attaching a view and reading state come from Presenter, and selecting an inventory item
 * comes from the product selection listener.
 */
package app.task.state;

import com.obvedex.projects.infrastructure.data.model.inventory.InventoryServiceInfo;
import com.obvedex.projects.ui.views.inventory.InventoryProductAdapter;

import app.ui.common.Presenter;

public interface ModifyTaskPresenterContract extends Presenter<ModifyTaskView, TaskFormState>, InventoryProductAdapter.ProductSelectionListener<InventoryServiceInfo> {
    void onAmountEdited(String estimatedChargeRate);

    void onInventoryCleared();

    void onViewCreated();

    void onChargeTypeChanged(ChargeType chargeType);

    void onResume();

    void onViewReady();

    void onChargeTypePickerRequested();

    void onNameChanged(String name);

    boolean onBackPressed();

    void onRateEdited(String charge);
}
