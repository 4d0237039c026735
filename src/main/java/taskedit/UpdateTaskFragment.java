/*
 * Fragment for updating an existing task, built from UpdateTaskParams. Its initial form state
 * comes from a saved bundle or, failing that, from the project and task ids plus the
 * organisation's default currency read from summaryStore. The submit button is hidden, and the
 * inventory filter stays off until the first inventory info arrives after the views are set up.
 */
package taskedit;

import android.os.Bundle;
import android.view.View;

import app.task.params.UpdateTaskParams;

import app.task.state.BaseModifyTaskFragment;
import app.task.state.TaskFormState;
import app.task.state.TaskStateKt;

import com.obvedex.projects.infrastructure.data.model.inventory.InventoryServiceInfo;
import com.obvedex.projects.infrastructure.data.model.project.OrgSummary;

import app.projects3.OrgStreams;

import app.datetime.Optional;

public class UpdateTaskFragment extends BaseModifyTaskFragment<TaskEditAction> {

    protected OrgStreams summaryStore;

    /**
     * Set in setupViews and cleared by the first showInventoryInfo call after it.
     */
    private boolean reloadPending;

    public static UpdateTaskFragment newInstance(final UpdateTaskParams parameters) {
        UpdateTaskFragment fragment = new UpdateTaskFragment();
        fragment.setArguments(createArguments(parameters));
        return fragment;
    }

    @Override
    protected void onScreenResumed() {
        presenter.onResume();
    }

    @Override
    protected String getScreenName() {
        return "update-task";
    }

    @Override
    public void showInventoryInfo(final InventoryServiceInfo inventoryServiceInfo) {
        super.showInventoryInfo(inventoryServiceInfo);
        if (reloadPending) {
            inventoryAdapter.setFilterEnabled(true);
            reloadPending = false;
        }
    }

    @Override
    protected TaskFormState createState(final Bundle savedInstanceState) {
        TaskFormState newState;
        // Saved state takes precedence, so a recreated fragment keeps its edits.
        if (savedInstanceState != null && savedInstanceState.getParcelable("bundle-saved-state") != null) {
            newState = savedInstanceState.getParcelable("bundle-saved-state");
        } else {
            // Blocks the calling thread until the store yields the current summary; when there is
            // no summary, the currency is an empty string.
            final Optional<OrgSummary> summary = summaryStore.observeCurrentOrgSummary().blockingGet();
            final OrgSummary orgSummary = summary.getOrNull();
            final String defaultCurrency = orgSummary == null ? "" : orgSummary.getDefaultCurrencyId();
            newState = TaskStateKt
                    .forTask(TaskFormState.Companion, ((UpdateTaskParams) getTaskParams()).getProjectId(),
                            ((UpdateTaskParams) getTaskParams()).getTaskId(), defaultCurrency);
        }
        return newState;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        binding.submitButton.getRoot().setVisibility(View.GONE);
        inventoryAdapter.setFilterEnabled(false);
        reloadPending = true;
    }
}
