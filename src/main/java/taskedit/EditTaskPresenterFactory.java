/*
 * Static entry point that builds an EditTaskPresenter through its package-private constructor,
 * passing each argument through in the same order. The two ItemAdapter parameters share a type, so
 * swapping inventoryAdapter and navigator would compile without error.
 */
package taskedit;

import app.task.state.ModifyTaskView;

import app.projects2.InventoryRepository;
import app.projects2.TaskRepository;

import app.errors2.ErrorPresenter;

import ui.fabmenu.ItemAdapter;

import internal.PresenterFactory;

import platform.AppNavigator;
import platform.ResourceProvider;

public final class EditTaskPresenterFactory implements PresenterFactory<EditTaskPresenter> {

    public static EditTaskPresenter create(final ResourceProvider context, TaskRepository repository,
                                           InventoryRepository inventoryService,
                                           ItemAdapter inventoryAdapter, ItemAdapter navigator,
                                           ErrorPresenter<ModifyTaskView> errorHandler, AppNavigator analytics) {
        return new EditTaskPresenter(context, repository, inventoryService, inventoryAdapter, navigator, errorHandler, analytics);
    }

}
