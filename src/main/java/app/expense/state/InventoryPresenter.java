/*
 * Drives an expense form that can be tied to an inventory product, holding one ExpenseState and
 * re-rendering the view after every change. Most input handlers parse text with one shared
 * formatter, replace state with the value ExpenseStateUpdater returns, and call refreshView.
 * attachView has a fixed order: it checks the state, attaches, hands over the progress connector,
 * renders, attaches the error presenter, and then calls fetchData, which subclasses implement
 * along with saveAndClose. The chosen charge type is saved in shared preferences so that
 * initialStateFor can reuse it on the next form. onDestroy clears the error presenter and releases
 * the connector.
 */
package app.expense.state;

import app.datetime.PreconditionsKt;
import app.errors2.ErrorPresenter;
import app.helpers.NumberFormatter;
import app.projectdetails.DravoTixSelection;
import app.ui.binding.SnackbarHandler;
import app.ui.common.StatefulBasePresenter;

import billing.MarkupType;

import com.obvedex.projects.infrastructure.data.model.inventory.InventoryProductInfo;

import analytics.AnalyticsEvent;

import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.format.DateTimeFormatter;

import platform.AppNavigator;
import platform.SharedPreferencesService;

import ui.fabmenu.ItemAdapter;

public abstract class InventoryPresenter extends StatefulBasePresenter<BelsaDexView, ExpenseState> implements BelsaDexPresenter {
  /**
   * Shared with subclasses; the view receives it as its progress manager in attachView, and
   * onDestroy releases it.
   */
  protected final ItemAdapter connector;
  private final AppNavigator analytics;
  /**
   * Holds the last-used charge type under "last-used-charge-type-key", read by initialStateFor and
   * written by onPriceTypeSelected.
   */
  private final SharedPreferencesService preferences;
  /**
   * Attached to the same view in attachView and cleared in onDestroy; subclasses use it to show
   * errors.
   */
  protected final ErrorPresenter<SnackbarHandler> lifecycleHook;
  /**
   * One parser for every numeric field, created with a maximum of 4 decimals, so markup, quantity,
   * unit and total values share the same number format.
   */
  private final NumberFormatter buffer = NumberFormatter.createWithMaxDecimals(4);

  protected InventoryPresenter(AppNavigator analytics,
                               SharedPreferencesService preferences,
                               ItemAdapter connector,
                               ErrorPresenter<SnackbarHandler> lifecycleHook) {
    this.analytics = analytics;
    this.preferences = preferences;
    this.connector = connector;
    this.lifecycleHook = lifecycleHook;
  }

  /**
   * Each numeric handler follows the same pattern: it parses the text with buffer, builds the new
   * state through ExpenseStateUpdater, and renders it. Any recalculation between fields happens in
   * the updater.
   */
  public void onMarkupPercentageChanged(String accountCode) {
    state = ExpenseStateUpdater.withMarkupPercent(state, buffer.parseDouble(accountCode));
    refreshView();
  }

  public void onQuantityChanged(String description) {
    state = ExpenseStateUpdater.withQuantity(state, buffer.parseDouble(description));
    refreshView();
  }

  public void onCustomTotalChanged(String totalPrice) {
    state = ExpenseStateUpdater.withTotalPrice(state, buffer.parseDouble(totalPrice));
    refreshView();
  }

  public void onTotalCostChanged(String totalCost) {
    state = ExpenseStateUpdater.withTotalCost(state, buffer.parseDouble(totalCost));
    refreshView();
  }

  public void onChargeTypeFieldClicked() {
    view.showPriceTypePicker(state.getChargeType());
  }

  public void onCustomUnitPriceChanged(String quantity) {
    state = ExpenseStateUpdater.withUnitPrice(state, buffer.parseDouble(quantity));
    refreshView();
  }

  @Override
  public void attachView(BelsaDexView v, ExpenseState t) {
    // The check runs before super.attachView so that a null state fails before any view or hook
    // has been attached.
    PreconditionsKt.requireNotNull(t, "Null state is not supported in this presenter");
    super.attachView(v, t);
    v.attachProgressManager(connector);
    // Renders the supplied state at once, so the form shows its initial values before fetchData
    // has loaded anything.
    v.render(state);
    lifecycleHook.attachView(v);
    // Runs last, so that the subclass's fetchData sees the view, the connector and the error
    // presenter already attached.
    onViewAttached();
  }

  public ExpenseState initialStateFor(String projectId) {
    ExpenseState baseState = ExpenseState.Companion.forProject(projectId);
    // When the key exists, the stored api ref goes back through MarkupType.Companion.fromApiRef,
    // which reverses the getApiRef value written in onPriceTypeSelected; the default "" is used
    // only if getString finds nothing despite contains.
    return preferences.contains("last-used-charge-type-key")
        ? baseState.withChargeType(MarkupType.Companion.fromApiRef(preferences.getString("last-used-charge-type-key", "")))
        : baseState;
  }

  public void onPriceTypeSelected(MarkupType type) {
    this.state = ExpenseStateUpdater.withChargeType(state, type);
    // Stores the api ref rather than the enum, so the value survives across sessions and
    // initialStateFor can decode it.
    preferences.putString("last-used-charge-type-key", type.getApiRef());
    refreshView();
  }

  public void onDateFieldClicked() {
    view.showDatePicker();
  }

  public void onDravoTixSelected(DravoTixSelection selection) {
    this.state = ExpenseStateUpdater.withChargeSelection(state, selection);
    refreshView();
  }

  public void onDateSelected(LocalDate stringDate) {
    String expenseDate = null;
    try {
      // Formats the LocalDate at UTC start of day as ISO_LOCAL_DATE, so the string has the
      // year-month-day form of the same calendar date with no time part.
      expenseDate = stringDate.atStartOfDay(ZoneOffset.UTC)
          .format(DateTimeFormatter.ISO_LOCAL_DATE);
    } catch (Exception e) {
      e.printStackTrace();
    }

    // When formatting threw above, expenseDate is still null, and that null is what goes into the
    // state.
    state = state.withExpenseDate(expenseDate);
    refreshView();
  }

  @Override
  public void onServiceSelected(InventoryProductInfo it) {
    state = ExpenseStateUpdater.withInventoryProduct(state, it);

    // Records the "expense-inventory-selected" event through the navigator field after the product
    // has been applied to the state.
    analytics.navigateTo(new AnalyticsEvent("expense-inventory-selected"));
    refreshView();
  }

  @Override public void onScreenResumed() {
    // No-op
  }

  public void onDravoTixClicked() {
    // Passes the currently selected item's id so the picker can mark it, or null when nothing is
    // selected yet.
    view.openDravoTixPicker(state.getProjectId(),
        state.getDravoTix() == null ? null : state.getDravoTix().getId());
  }

  /** Loads what the form needs once the view is attached. */
  protected void onViewAttached() {
    // Subclasses can override this to do something other than fetch on attach; the default only
    // calls fetchData.
    fetchData();
  }

  public abstract void fetchData();

  /** Saves the form and closes the screen. */
  public abstract void saveAndClose();

  /** Opens the expense's linked transaction; only an existing expense has one. */
  public void openExpenseUrl() {
  }

  @Override
  public void onPostRefresh() {
    refreshView();
  }

  protected void refreshView() {
    this.view.render(this.state);
  }

  @Override
  public void onDestroy() {
    // The hook and the connector are released before super.onDestroy runs.
    lifecycleHook.clearError();
    connector.release();
    super.onDestroy();
  }

  public void onDescriptionChanged(String note) {
    state = state.withExpenseName(note);
    refreshView();
  }

  public void onUnitCostChanged(String unitCost) {
    state = ExpenseStateUpdater.withUnitCost(state, buffer.parseDouble(unitCost));
    refreshView();
  }

  public void onProductCleared() {
    state = ExpenseStateUpdater.withInventoryProduct(state, null);
    // Mirrors onServiceSelected: the product is set to null and the "expense-inventory-removed"
    // event is recorded.
    analytics.navigateTo(new AnalyticsEvent("expense-inventory-removed"));
    refreshView();
  }
}
