/*
 * Keeps the task form's state and rebuilds it on each user event by passing the current
 * TaskFormState through TaskStateKt functions, then calls refreshView, which pushes every field of
 * the new state to the view. Edits to rate or time also recompute the estimated amount with
 * calculateAmount before the refresh. Inventory items load on each onResume, with at most one
 * request in flight, and selecting an item can fill the task name and later supply the rate.
 */
package app.task.state;

import com.obvedex.projects.R;
import com.obvedex.projects.infrastructure.data.model.inventory.InventoryServiceInfo;

import analytics.AnalyticsEvent;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import app.projects2.InventoryRepository;
import app.projects2.TaskRepository;

import app.rx.DisposingSingleObserver;

import app.helpers.NumberFormatter;
import app.helpers.TimeEntryHelper;
import app.helpers.TimeInputParser;

import app.datetime.PreconditionsKt;
import app.datetime.StringUtils;

import app.ui.common.StatefulBasePresenter;

import app.errors2.ErrorPresenter;

import platform.AppNavigator;
import platform.ResourceProvider;

import ui.fabmenu.ItemAdapter;

import java.util.Collections;
import java.util.List;

public abstract class ModifyTaskPresenter extends StatefulBasePresenter<ModifyTaskView, TaskFormState> implements ModifyTaskPresenterContract {
    protected final TaskRepository repository;
    protected final ItemAdapter dialogs;
    protected final ErrorPresenter<ModifyTaskView> viewHolder;
    protected Disposable subscription;
    private final InventoryRepository inventoryService;
    /**
     * Despite its type, it is used only to send AnalyticsEvents through navigateTo.
     */
    private final AppNavigator analytics;
    private ResourceProvider resources;

    protected ModifyTaskPresenter(TaskRepository repository, InventoryRepository inventory, AppNavigator analytics, ItemAdapter dialogs, ErrorPresenter<ModifyTaskView> viewHolder, ResourceProvider resources) {
        // Starting from an already-disposed subscription lets the first loadInventory call pass
        // its isDisposed check.
        this.subscription = Disposables.disposed();
        this.repository = repository;
        this.inventoryService = inventory;
        this.analytics = analytics;
        this.dialogs = dialogs;
        this.viewHolder = viewHolder;
        this.resources = resources;
    }

    @Override
    public void attachView(ModifyTaskView view, TaskFormState initialState) {
        // Fails at once on a null state, since every handler reads this.state.
        PreconditionsKt.requireNotNull(initialState, "Null state is not supported in this presenter");
        super.attachView(view, initialState);
        this.viewHolder.attachView(view);
    }

    protected void refreshView() {
        this.view.showInventoryInfo(this.state.getInventoryService());
        this.view.setNameText(this.state.getTaskName());
        // Only TIME and FIXED count as billable; this choice sets the rate hint, the IME action of
        // the time field and whether the rate field is enabled.
        boolean isBillable = this.state.getChargeType() == ChargeType.TIME || this.state.getChargeType() == ChargeType.FIXED;
        String rateHint = this.resources.getString(isBillable ? R.string.modify_task_charge_rate_hint : R.string.modify_task_charge_rate_hint_non_chargeable);
        this.view.setNameAndHint(formatRate(), rateHint, isBillable);
        this.view.setChargeState(this.state.getChargeType(), this.state.getChargeTypeButtonEnabled());
        this.view.showChargeValue(this.state.getEstimateInMinutes());
        // The view's billable flag receives the state's validity, not the charge type.
        this.view.setBillableFlag(this.state.isValid());
        String estimatedAmount = NumberFormatter.TWO_DECIMALS.format(this.state.getEstimatedAmount());
        this.view.setAmountText(estimatedAmount);
        // FIXED uses the amount label, and every other type uses the estimate label.
        this.view.setChargeLabel(this.resources.getString(this.state.getChargeType() == ChargeType.FIXED ? R.string.modify_task_amount_label : R.string.modify_task_estimate_amount_label));
    }

    /**
     * Returns an empty string for NON_CHARGEABLE or a null rate. Otherwise the rate is formatted
     * to four decimals.
     */
    private String formatRate() {
        String chargeRate = "";
        if (this.state.getChargeType() != ChargeType.NON_CHARGEABLE) {
            Double chargePerHour = this.state.getChargePerHour();
            if (chargePerHour != null) {
                chargeRate = NumberFormatter.FOUR_DECIMALS.format(chargePerHour);
            }
        }

        return chargeRate;
    }

    public void loadInventory() {
        // Only one inventory request runs at a time
        boolean canLoad = this.subscription.isDisposed();
        if (canLoad) {
            this.subscription = this.inventoryService.getInventoryServices().subscribeWith(new DisposingSingleObserver<List<InventoryServiceInfo>>() {
                @Override
                public void onSuccess(List<InventoryServiceInfo> items) {
                    super.onSuccess(items);
                    ModifyTaskPresenter.this.view.showInventoryItems(items);
                }

                @Override
                public void onError(Throwable error) {
                    // On failure an empty list is shown, so the fragment detaches the dropdown
                    // adapter.
                    super.onError(error);
                    List<InventoryServiceInfo> emptyList = Collections.emptyList();
                    ModifyTaskPresenter.this.view.showInventoryItems(emptyList);
                }
            });
            // The request is also added to the base presenter's disposables.
            this.disposables.add(this.subscription);
        }
    }

    @Override
    public void onChargeTypePickerRequested() {
        this.view.showChargeTypePicker(this.state.getChargeType(), ChargeType.Companion.buildOptions(this.resources));
    }

    @Override
    public void onResume() {
        this.loadInventory();
    }

    @Override
    public void onServiceSelected(InventoryServiceInfo item) {
        // Expects a non-null item, because item.getName() is called below; clearing goes through
        // onInventoryCleared.
        this.state = TaskStateKt.withInventoryService(this.state, item);
        this.analytics.navigateTo(new AnalyticsEvent("task-inventory-selected"));
        // A blank item name keeps the name the user typed.
        if (!StringUtils.isNullOrBlank(item.getName())) {
            this.state = TaskStateKt.withTaskName(this.state, item.getName());
        }

        this.refreshView();
    }

    @Override
    public void onInventoryCleared() {
        this.state = TaskStateKt.withInventoryService(this.state, null);
        this.analytics.navigateTo(new AnalyticsEvent("task-inventory-removed"));
        this.refreshView();
    }

    @Override
    public void onViewCreated() {
        this.attachDialogs();
    }

    protected void attachDialogs() {
        this.view.showCalendarDialog(this.dialogs);
    }

    @Override
    public void onChargeTypeChanged(ChargeType type) {
        // Reselecting the current type returns early, so a typed rate is not replaced.
        if (this.state.getChargeType() == type) {
            return;
        }

        this.state = TaskStateKt.withChargeType(this.state, type);
        Double selectedChargeRate = null;
        switch (type) {
            case TIME: {
                // TIME and FIXED both take the rate from the selected item when it has one, and
                // otherwise set it to null. For example, switching to TIME with an item whose rate
                // value is 50.0 sets chargePerHour to 50.0.
                if (this.hasInventoryItem()) {
                    InventoryServiceInfo serviceInfo = this.state.getInventoryService();
                    selectedChargeRate = serviceInfo.getRate().getValue();
                }

                this.state = TaskStateKt.withChargePerHour(this.state, selectedChargeRate);
                break;
            }
            case NON_CHARGEABLE: {
                this.state = TaskStateKt.withChargePerHour(this.state, null);
                break;
            }
            case FIXED: {
                if (this.hasInventoryItem()) {
                    InventoryServiceInfo serviceInfo = this.state.getInventoryService();
                    selectedChargeRate = serviceInfo.getRate().getValue();
                }

                this.state = TaskStateKt.withChargePerHour(this.state, selectedChargeRate);
                break;
            }
        }

        // The amount is recomputed after the new type and rate are both in the state.
        this.state = TaskStateKt.withEstimatedAmount(this.state, TaskStateKt.calculateAmount(this.state));
        this.refreshView();
    }

    @Override
    public boolean onBackPressed() {
        this.analytics.navigateTo(new AnalyticsEvent("task-canceled"));
        // Only records the cancel event; the false result is returned to the fragment's
        // onBackPressed.
        return false;
    }

    @Override
    public void onDestroy() {
        this.viewHolder.clearError();
        this.dialogs.dismiss();
        super.onDestroy();
    }

    private boolean hasInventoryItem() {
        InventoryServiceInfo serviceInfo = this.state.getInventoryService();
        // True only when an item is selected and it carries a rate.
        return serviceInfo != null && serviceInfo.getRate() != null;
    }

    private int parseAmount(String input) {
        // The text is normalized first, then converted to a whole number of minutes.
        String cleanInput = TimeInputParser.normalizeTimeInput(input);
        return TimeEntryHelper.timeStringToMinutes(cleanInput);
    }

    @Override
    public void onAmountEdited(String chargeString) {
        // Called with the description field's text, which is parsed with four decimals as the
        // charge per hour.
        Double amountPerHour = NumberFormatter.FOUR_DECIMALS.parseDouble(chargeString);
        this.state = TaskStateKt.withChargePerHour(this.state, amountPerHour);
        this.state = TaskStateKt.withEstimatedAmount(this.state, TaskStateKt.calculateAmount(this.state));
        this.refreshView();
    }

    @Override
    public void onNameChanged(String name) {
        this.state = TaskStateKt.withTaskName(this.state, name);
        this.refreshView();
    }

    @Override
    public void onRateEdited(String rateEditText) {
        // Called with the time field's text, which becomes the estimate in minutes.
        Integer estimatedMinutes = this.parseAmount(rateEditText);
        this.state = TaskStateKt.withEstimateInMinutes(this.state, estimatedMinutes);
        this.state = TaskStateKt.withEstimatedAmount(this.state, TaskStateKt.calculateAmount(this.state));
        this.refreshView();
    }
}
