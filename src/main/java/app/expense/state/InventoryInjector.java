package app.expense.state;

import app.helpers.ExpenseFormatter;
import app.lifecycle.ModifyActivityCallbacks;

import com.obvedex.projects.infrastructure.data.model.inventory.InventoryProductInfo;
import com.obvedex.projects.ui.views.inventory.InventoryProductAdapter;

/**
 * Each method writes one field of BelsaDexFragment directly. Method names differ from the
 * fields they set. For example, injectSettings sets presenter.
 */
public final class InventoryInjector {

    public static void injectTracker(BelsaDexFragment instance, ExpenseFormatter tracker) {
        instance.expenseUtils = tracker;
    }

    public static void injectAdapter(BelsaDexFragment instance, InventoryProductAdapter<InventoryProductInfo> adapter) {
        instance.inventoryAdapter = adapter;
    }

    public static void injectLogger(BelsaDexFragment instance, ModifyActivityCallbacks logger) {
        instance.modifyActivityCallbacks = logger;
    }

    public static void injectSettings(BelsaDexFragment instance, InventoryPresenter settings) {
        instance.presenter = settings;
    }
}
