/*
 * Builds a TaskListPresenterImpl from its two use cases, loading helper, error snackbar and
 * resource provider, passing them through unchanged in constructor order.
 */
package app.tasks.list;

import ui.fabmenu.ItemAdapter;
import platform.ResourceProvider;
import app.projectdetails.RefreshTasksUseCase;
import app.projectdetails.TaskInvoicesUseCase;

public final class TaskListPresenterFactory {
    public static TaskListPresenterImpl create(TaskInvoicesUseCase userPermissions,
            RefreshTasksUseCase taskApi, ItemAdapter loadingHelper,
            ErrorRefreshSnackbar errorSnackbar, ResourceProvider resourceProvider) {
        return new TaskListPresenterImpl(userPermissions,taskApi,loadingHelper,errorSnackbar,resourceProvider);
    }
}
