/*
 * Wires a swipe-to-refresh list screen that has no variables of its own. mapBindings locates the
 * root frame, two inner containers, two included layouts and several id-based views once, and they
 * are handed to the base class. Change notices from the included bindings only set dirty bits;
 * executeBindings clears them and runs each child's bindings, so all data reaches the screen
 * through the children. invalidateAll refreshes both children and requests a rebind, and
 * hasPendingBindings reports work pending here or in either child.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obvedex.projects.R;

public class ProjectListBinding extends SwipeListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(12);

    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    @NonNull
    private final FrameLayout rootContainer;
    @NonNull
    private final LinearLayout contentContainer;
    @NonNull
    private final NestedScrollView scrollingContent;
    /**
     * Dirty bits: 1 for local field 0, 2 for local field 1 and 4 for a full refresh. The -1 start
     * marks everything until the constructor's invalidateAll replaces it with 4.
     */
    private long dirtyFlags = -1L;

    static {
        includes.setIncludes(1, new String[]{"list_item_project_overview_financials"}, new int[]{6}, new int[]{R.layout.list_item_project_overview_financials});
        includes.setIncludes(2, new String[]{"layout_empty_list_state"}, new int[]{7}, new int[]{R.layout.layout_empty_list_state});
        viewsWithIds.put(R.id.quotes_list, 3);
        viewsWithIds.put(R.id.invoices_list, 4);
        viewsWithIds.put(R.id.assigned_users_list, 5);
        viewsWithIds.put(R.id.swipe_refresh_container, 8);
        viewsWithIds.put(R.id.empty_state_and_content_container, 9);
        viewsWithIds.put(R.id.scrolling_content, 10);
        viewsWithIds.put(R.id.progress_bar, 11);
    }

    public ProjectListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includes, viewsWithIds));
    }

    private ProjectListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 matches the two cases in onFieldChange. Slots 0 to 2 are not
        // in viewsWithIds, so they are located by tag and kept as the fields below, with their
        // tags cleared once mapped.
        super(bindingComponent, root, 2, (View) bindings[5], (LinearLayout) bindings[9], (ProjectSummaryBinding2) bindings[6], (ImageTitleBinding) bindings[7], (View) bindings[4], (ProgressBar) bindings[11], (View) bindings[3], (NestedScrollView) bindings[10], (SwipeRefreshLayout) bindings[8]);
        setContainedBinding(this.listContent);
        setContainedBinding(this.toolbarInclude);
        this.rootContainer = (FrameLayout) bindings[0];
        this.rootContainer.setTag(null);
        this.contentContainer = (LinearLayout) bindings[1];
        this.contentContainer.setTag(null);
        this.scrollingContent = (NestedScrollView) bindings[2];
        this.scrollingContent.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.toolbarInclude.hasPendingBindings()) {
            return true;
        }
        if (this.listContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        this.toolbarInclude.invalidateAll();
        this.listContent.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onEmptyStateChanged((ProjectSummaryBinding2) object, fieldId);
            case 1:
                return onFinancialsChanged((ImageTitleBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onEmptyStateChanged(ProjectSummaryBinding2 ProjectSummaryBinding2, int fieldId) {
        // Only field id 0, the whole-object notification, counts; a property-level notice returns
        // false and no rebind is requested.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onFinancialsChanged(ImageTitleBinding ImageTitleBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variables to store, so the value is ignored whatever the id.
        return true;
    }

    @Override
    protected void executeBindings() {
        // The bits are cleared without being read because no view here depends on them; they only
        // make hasPendingBindings report the children's changes until this pass runs.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.toolbarInclude);
        ViewDataBinding.executeBindingsOn(this.listContent);
    }
}
