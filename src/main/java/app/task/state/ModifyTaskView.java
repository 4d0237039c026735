/*
 * Rendering operations a presenter drives on the task form. refreshView calls most of the setters
 * on every state change, and the others open pickers and dialogs, fill the inventory dropdown or
 * end the screen. Snackbar and loading display come from the two parent interfaces.
 */
package app.task.state;

import com.obvedex.projects.infrastructure.data.model.inventory.InventoryServiceInfo;

import java.util.Collection;
import java.util.List;

import app.ui.binding.SnackbarHandler;

import app.ui2.LoadingStateListener;

import checklist.ChecklistOption;

import ui.fabmenu.ItemAdapter;

public interface ModifyTaskView extends SnackbarHandler, LoadingStateListener {

    void showChargeTypePicker(ChargeType type, Collection<ChecklistOption> options);

    void showCalendarDialog(ItemAdapter dialogs);

    void showDatePicker(ItemAdapter dialogs);

    void showInventoryItems(List<InventoryServiceInfo> info);

    void showInventoryInfo(InventoryServiceInfo info);

    void showChargeValue(Integer charge);

    void setNameText(String name);

    void setChargeState(ChargeType type, Boolean enabled);

    void setNameAndHint(String charge, String hint, Boolean inputs);

    void setBillableFlag(Boolean billable);

    void setAmountText(String amount);

    void setChargeLabel(String amount);

    void finishWithResult();

    void showTaskAdded();
}
