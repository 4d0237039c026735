/*
 * Static setters that assign a fragment's presenter, listener and inventory adapter directly into
 * its protected fields, which the injector can reach because it shares their package. Each must be
 * set before the fragment creates its view, since view setup and onActivityCreated use them.
 */
package app.task.state;

import com.obvedex.projects.infrastructure.data.model.inventory.InventoryServiceInfo;
import com.obvedex.projects.ui.views.inventory.InventoryProductAdapter;

import app.lifecycle.ModifyTaskListener;

public final class ModifyTaskFieldInjector<Presenter extends ModifyTaskPresenterContract> {
    public static <T extends ModifyTaskPresenterContract> void injectPresenter(BaseModifyTaskFragment<T> fragment, T presenter) {
        fragment.presenter = presenter;
    }

    public static <T extends ModifyTaskPresenterContract> void injectListener(BaseModifyTaskFragment<T> fragment, ModifyTaskListener listener) {
        fragment.listener = listener;
    }

    public static <T extends ModifyTaskPresenterContract> void injectInventoryAdapter(BaseModifyTaskFragment<T> fragment, InventoryProductAdapter<InventoryServiceInfo> adapter) {
        fragment.inventoryAdapter = adapter;
    }
}
