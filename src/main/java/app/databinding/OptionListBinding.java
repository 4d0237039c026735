/*
 * Holds the views of a collapsing-toolbar option list screen. The app bar contains a collapsing
 * toolbar, a big title and a centered toolbar, and the content area contains a recycler list, a
 * border line and a description text. The constructor maps nine slots, passes eight views to the
 * parent and keeps the coordinator root. No variables or observed fields exist, so the binding
 * cycle only sets and clears a single pending bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obvedex.projects.R;
import com.obvedex.projects.presentation.ui.view.CenteredToolbarTitleLayout;

public class OptionListBinding extends CollapsingToolbarBinding2  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // Slots 1 to 8 are found by id; slot 0 is the coordinator root.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.app_bar, 1);
        viewsWithIds.put(R.id.collapsing_toolbar_layout, 2);
        viewsWithIds.put(R.id.big_title, 3);
        viewsWithIds.put(R.id.toolbar, 4);
        viewsWithIds.put(R.id.content, 5);
        viewsWithIds.put(R.id.option_list, 6);
        viewsWithIds.put(R.id.line_items_border, 7);
        viewsWithIds.put(R.id.option_description, 8);
    }
    // views
    @NonNull
    private final CoordinatorLayout rootView;
    // bindings still to be executed, one bit each
    private long mDirtyFlags = 0xffffffffffffffffL;

    public OptionListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
    }
    private OptionListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's order, not slot order: slot 3 comes before slot 2, and
        // slot 4 is passed last.
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[1]
            , (TextView) bindings[3]
            , (CollapsingToolbarLayout) bindings[2]
            , (ConstraintLayout) bindings[5]
            , (View) bindings[7]
            , (TextView) bindings[8]
            , (RecyclerView) bindings[6]
            , (CenteredToolbarTitleLayout) bindings[4]
            );
        this.rootView = (CoordinatorLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the only flag this class uses, replacing the all-ones start value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id is reported as set, though nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag, which makes hasPendingBindings return false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

}
