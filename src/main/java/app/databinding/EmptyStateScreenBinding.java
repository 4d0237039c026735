/*
 * Screen binding whose root CoordinatorLayout holds a toolbar, a title layout and title text, plus
 * an included refreshable-list layout with its own RefreshableListBinding. This binding owns the
 * included one: it counts the child's pending work in hasPendingBindings, forwards invalidateAll
 * and the lifecycle owner to it, and runs the child's bindings at the end of its own
 * executeBindings. No variables are bound at this level.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.obvedex.projects.R;

public class EmptyStateScreenBinding extends ToolbarTitleBindingBase {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;
    private final RefreshableListBinding emptyStateBinding;
    private long dirtyFlags = -1L;

    static {
        // The include table is sized for all 5 slots. The include sits inside slot 0 (the root),
        // and its binding lands in slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0
            , new String[] {"fragment_refreshable_empty_state_recyclerview"}
            , new int[] {1}
            , new int[] {R.layout.fragment_refreshable_empty_state_recyclerview});
        sViewsWithIds = new android.util.SparseIntArray();
        // Plain views with ids take slots 2–4, after the root and the include.
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.small_title_layout, 3);
        sViewsWithIds.put(R.id.title, 4);
    }

    public EmptyStateScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The child is checked too, so a pending change inside the included list keeps the whole
        // screen reported as dirty.
        if (emptyStateBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        // Invalidating the child as well means a full rebind of this screen also refreshes
        // everything in the include.
        emptyStateBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The lifecycle owner is passed down, so the included binding's observers become active.
        emptyStateBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localField, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object data) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        // The child's pending bindings run in the same pass, so both layouts update together.
        ViewDataBinding.executeBindingsOn(emptyStateBinding);
    }
    private EmptyStateScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.obvedex.projects.presentation.ui.view.CenteredToolbarTitleLayout) bindings[2]
            );
        this.emptyStateBinding = (RefreshableListBinding) bindings[1];
        // Registers the include as a child of this binding, so rebind requests reach
        // it.
        setContainedBinding(this.emptyStateBinding);
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
