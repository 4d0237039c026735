/*
 * Binds the refreshable list, with mapBindings filling seven slots. The FrameLayout root is slot
 * 0, a NestedScrollView is slot 1, and that scroll view includes the empty-state layout whose
 * binding is slot 2. The empty-state binding is the one observed local field: a change from it
 * sets bit 0x1, and invalidateAll sets 0x2 and also invalidates the child. executeBindings has
 * nothing of its own to bind beyond clearing flags, and always runs the child's pending bindings.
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
import com.obvedex.projects.ui.views.EmptySupportingRecyclerView;

public class RefreshableListBindingImpl extends RefreshableListBinding  {

    private static final IncludedLayouts sIncludes;
    static {
        sIncludes =
            new IncludedLayouts(7);
        // The include sits under slot 1, the scroll view, and its binding goes into slot 2.
        sIncludes.setIncludes(
            1, new String[] {"layout_empty_list_state"},
            new int[] {2},
            new int[] {R.layout.layout_empty_list_state});
    }
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipe_refresh_container, 3);
        sViewsWithIds.put(R.id.empty_state_and_recycler_container, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
        sViewsWithIds.put(R.id.progress_bar, 6);
    }
    private final NestedScrollView scrollContainer;
    private long mDirtyFlags = -1L;


    public RefreshableListBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RefreshableListBindingImpl(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The 1 reserves one observed local field, id 0, handled by onFieldChange below.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[4]
            , (ImageTitleBinding) bindings[2]
            , (ProgressBar) bindings[6]
            , (EmptySupportingRecyclerView) bindings[5]
            , (FrameLayout) bindings[0]
            , (SwipeRefreshLayout) bindings[3]
            );
        // Registers the empty-state binding as a child, so rebinds it requests pass through this
        // binding.
        setContainedBinding(this.emptyState);
        // Kept privately, since the superclass exposes no field for the scroll view.
        this.scrollContainer = (NestedScrollView) bindings[1];
        this.scrollContainer.setTag(null);
        this.containerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, because executeBindings runs it.
        if (emptyState.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x2, the full-refresh bit. A change from the child sets 0x1 instead,
                // in onChangeEmptyState.
                mDirtyFlags = 0x2L;
        }
        emptyState.invalidateAll();
        requestRebind();
    }

    /**
     * Only field id 0 counts as a change; other ids return false and leave the flags alone.
     */
    private boolean onChangeEmptyState(ImageTitleBinding EmptyState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEmptyState((ImageTitleBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
            // Runs on every pass, so the child's pending changes are applied even when this
            // binding's own flags were zero.
            ViewDataBinding.executeBindingsOn(this.emptyState);
    }
}
