/*
 * Binds a layout whose CoordinatorLayout root holds an app bar, a toolbar with a title, a search
 * view, and an included refreshable-list layout. The public constructor has mapBindings fill an
 * eight-slot array from the view tree. The private constructor hands slots 2 to 7 to the
 * superclass and keeps the root and the included binding. No variables or observed fields feed
 * this binding, so invalidateAll, hasPendingBindings and executeBindings mostly pass work on to
 * the included list binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.obvedex.projects.R;
import com.obvedex.projects.presentation.ui.view.CenteredToolbarTitleLayout;

public class AppBarSearchBindingImpl extends ToolbarSearchBinding  {

    /**
     * Tells mapBindings that the root view, slot 0, includes the list layout and that its binding
     * goes into slot 1. The 8 is the total slot count shared with the constructor.
     */
    private static final IncludedLayouts sIncludes;
    static {
        sIncludes =
            new IncludedLayouts(8);
        sIncludes.setIncludes(
            0, new String[] {"fragment_refreshable_empty_state_recyclerview"},
            new int[] {1},
            new int[] {R.layout.fragment_refreshable_empty_state_recyclerview});
    }
    /**
     * Maps view ids to array slots so mapBindings can find views that carry no binding tag. Each
     * slot here is one the private constructor casts and passes up.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 2);
        sViewsWithIds.put(R.id.toolbar_container, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.small_title_layout, 5);
        sViewsWithIds.put(R.id.title, 6);
        sViewsWithIds.put(R.id.search_view, 7);
    }
    private final RefreshableListBinding includedList;
    private long mDirtyFlags = -1L;
    private final CoordinatorLayout rootLayout;


    public AppBarSearchBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AppBarSearchBindingImpl(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[2]
            , (MaterialSearchView) bindings[7]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[6]
            , (CenteredToolbarTitleLayout) bindings[4]
            , (FrameLayout) bindings[3]
            );
        this.includedList = (RefreshableListBinding) bindings[1];
        // Registers the included binding as a child of this one, so rebinds the child requests are
        // routed through this binding.
        setContainedBinding(this.includedList);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        // Clears the marker tag mapBindings used on the root view, before setRootTag stores this
        // binding on the view passed in.
        this.rootLayout.setTag(null);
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
        // Pending work in the included list counts as pending here, because executeBindings runs
        // it.
        if (includedList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The child is invalidated too, so the next pass also refreshes the included layout and
        // not just this binding's flag.
        includedList.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
        // Runs the included binding's pending work now, in the same pass, rather than leaving it
        // for a later frame.
        ViewDataBinding.executeBindingsOn(includedList);
    }

}
