/*
 * Binds a collapsing-toolbar screen layout to its view references and passes rebinding on to one
 * included content layout. The public constructor maps 14 views into an array through mapBindings,
 * hands them to CollapsingToolbarBinding, registers the included binding, then marks everything
 * dirty. Dirty state is one bit field guarded by the instance lock. invalidateAll sets it, and a
 * change reported by the included binding adds bit 1. executeBindings clears it and then rebinds
 * the included layout. No values of its own are written to views during a pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obvedex.projects.R;
import com.obvedex.projects.presentation.ui.view.CenteredToolbarTitleLayout;
import com.obvedex.projects.ui.widgets.ExtendedFab;

public class CollapsingTaskBinding extends CollapsingToolbarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final NestedScrollView mNestedScroll;
    /**
     * Starts at -1 so every bit counts as pending until the constructor calls invalidateAll, which
     * narrows it to bit 2.
     */
    private long mDirtyFlags = -1;

    static {
        // Sized 14 to match the slot count given to mapBindings, indices 0 through 13.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // Slot 1, the nested scroll view, holds one include of layout_view_task_content, and that
        // include's binding is stored in slot 2.
        sIncludes.setIncludes(1, new String[]{"layout_view_task_content"}, new int[]{2}, new int[]{R.layout.layout_view_task_content});
        // Views found by resource id, each given a fixed slot from 3 to 13; the private
        // constructor indexes the array by these same numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.obvedex.projects.R.id.app_bar, 3);
        sViewsWithIds.put(com.obvedex.projects.R.id.collapsing_toolbar_layout, 4);
        sViewsWithIds.put(com.obvedex.projects.R.id.big_title_layout, 5);
        sViewsWithIds.put(com.obvedex.projects.R.id.big_title, 6);
        sViewsWithIds.put(com.obvedex.projects.R.id.total_cost_text, 7);
        sViewsWithIds.put(com.obvedex.projects.R.id.toolbar, 8);
        sViewsWithIds.put(com.obvedex.projects.R.id.title, 9);
        sViewsWithIds.put(com.obvedex.projects.R.id.toolbar_spinner, 10);
        sViewsWithIds.put(com.obvedex.projects.R.id.swipe_refresh_container, 11);
        sViewsWithIds.put(com.obvedex.projects.R.id.progress_bar, 12);
        sViewsWithIds.put(com.obvedex.projects.R.id.fab_extended, 13);
    }

    public CollapsingTaskBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills the 14-slot array; slot 0 is the root, which the private constructor
        // casts to CoordinatorLayout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private CollapsingTaskBinding(DataBindingComponent bindingComponent, View root, Object[] binds) {
        // Passes 1 as the local field count because the included taskContent binding is the only
        // observed field; its changes arrive in onFieldChange under local id 0.
        super(bindingComponent, root, 1, (AppBarLayout) binds[3], (TextView) binds[6], (LinearLayout) binds[5], (CollapsingToolbarLayout) binds[4], (ContactDetailsBinding) binds[2], (CoordinatorLayout) binds[0], (ExtendedFab) binds[13], (ProgressBar) binds[12], (SwipeRefreshLayout) binds[11], (TextView) binds[9], (CenteredToolbarTitleLayout) binds[8], (ProgressBar) binds[10], (TextView) binds[7]);

        // Must come after super so taskContent is already assigned; registering it makes this
        // binding the container that its rebinds go through.
        this.setContainedBinding(this.taskContent);
        // Clears the lookup tag left on the view once it has been mapped; the nested scroll view
        // below gets the same treatment.
        this.coordinator.setTag(null);
        this.mNestedScroll = (NestedScrollView) binds[1];
        this.mNestedScroll.setTag(null);
        this.setRootTag(root);
        // Runs last, when the fields and the contained binding exist, because invalidateAll calls
        // taskContent and requests a rebind.
        this.invalidateAll();
    }

    /**
     * Field id 0 means the included binding as a whole changed: it sets bit 1 and returns true so
     * a rebind follows; any other field id is ignored.
     */
    private boolean onChangeTaskContent(ContactDetailsBinding item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Reached only when this binding has no dirty bits, so the answer then depends on the
        // included binding alone.
        return this.taskContent.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with bit 2 instead of ORing, marking a full rebind; the included
            // binding is invalidated as well so both redraw.
            this.mDirtyFlags = 2L;
        }
        this.taskContent.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the only observed field, so every other id returns false.
        switch (localFieldId) {
            case 0:
                return this.onChangeTaskContent((ContactDetailsBinding) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared without being read, because the only work in a pass is rebinding
        // the included layout, whatever bits were set.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }

        executeBindingsOn(this.taskContent);
    }
}
