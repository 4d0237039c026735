/*
 * Static factory for AddTaskPresenter, whose constructor is package-private. It passes its eight
 * dependencies through in the same order the constructor takes them. The presenter's field names
 * do not match its dependency types: the charge-type use cases are stored as taskRepository and
 * taskMapper.
 */
package selection;

import app.errors2.ErrorPresenter;
import app.projectdetails.GetTaskChargeTypeUseCase;
import app.projectdetails.SaveTaskChargeTypeUseCase;
import app.projects2.InventoryRepository;
import app.projects2.TaskRepository;
import app.task.state.ModifyTaskView;

import internal.PresenterFactory;

import platform.AppNavigator;
import platform.ResourceProvider;

import ui.fabmenu.ItemAdapter;

public final class ModifyTaskPresenterProvider
        implements PresenterFactory<AddTaskPresenter> {

    public static AddTaskPresenter create(ResourceProvider context, TaskRepository taskRepository, InventoryRepository inventoryRepository,
            GetTaskChargeTypeUseCase getTaskChargeType, SaveTaskChargeTypeUseCase setTaskChargeType,
            ItemAdapter serverResultManager,
            ErrorPresenter<ModifyTaskView> errorPresenter, AppNavigator eventLogger) {
        return new AddTaskPresenter(context, taskRepository, inventoryRepository, getTaskChargeType, setTaskChargeType,
                serverResultManager, errorPresenter, eventLogger);
    }
}
