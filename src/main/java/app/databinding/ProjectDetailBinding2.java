/*
 * Binds the project detail screen. Fifteen slots are mapped, with slot 2 holding an included
 * layout that sits inside the view at slot 1, and each slot is passed to the superclass. The
 * included binding, toolbarContent, is registered as contained, and invalidateAll,
 * setLifecycleOwner and executeBindings all forward to it. hasPendingBindings reports true when
 * either this binding or the include is dirty. A change the include reports comes through
 * onFieldChange and sets bit 0x1. No variables are bound here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.obvedex.projects.R;

public class ProjectDetailBinding2 extends CollapsingToolbarBinding4  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the fifteen slots. setIncludes(1, ...) tells mapBindings that the view at index
        // 1 contains the include, whose binding goes to index 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        String[] include1Names = {"layout_view_estimated_expense_content"};
        int[] include1Ids = {2};
        int[] include1Layout = {R.layout.layout_view_estimated_expense_content};
        sIncludes.setIncludes(1, include1Names, include1Ids, include1Layout);
        sViewsWithIds = new SparseIntArray();
        // Id-found views take indices 3 to 14, after the root at 0, the scroll view at 1 and the
        // include at 2.
        sViewsWithIds.put(R.id.app_bar, 3);
        sViewsWithIds.put(R.id.collapsing_toolbar_layout, 4);
        sViewsWithIds.put(R.id.big_title_layout, 5);
        sViewsWithIds.put(R.id.big_title, 6);
        sViewsWithIds.put(R.id.amount_label, 7);
        sViewsWithIds.put(R.id.total_cost_text, 8);
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.title, 10);
        sViewsWithIds.put(R.id.toolbar_spinner, 11);
        sViewsWithIds.put(R.id.swipe_refresh_container, 12);
        sViewsWithIds.put(R.id.progress_bar, 13);
        sViewsWithIds.put(R.id.fab_extended, 14);
    }
    private final NestedScrollView mRoot;

    public ProjectDetailBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ProjectDetailBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 reserves one observable local field; onFieldChange treats local id 0 as the
        // FramedRecyclerBinding from slot 2.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[7]
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[4]
            , (FramedRecyclerBinding) bindings[2]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.obvedex.projects.ui.widgets.ExtendedFab) bindings[14]
            , (android.widget.ProgressBar) bindings[13]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (com.obvedex.projects.presentation.ui.view.CenteredToolbarTitleLayout) bindings[9]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.TextView) bindings[8]
            );
        this.setContainedBinding(this.toolbarContent);
        this.coordinator.setTag(null);
        // Slot 1 is the NestedScrollView that wraps the include.
        this.mRoot = (androidx.core.widget.NestedScrollView) bindings[1];
        this.mRoot.setTag(null);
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
        // Checked outside the lock because the include keeps its own flags, so a dirty include
        // keeps this binding pending even when mDirtyFlags is 0.
        if (toolbarContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops a pending 0x1, since a full rebind covers it. The include
                // is then invalidated as well, so both rebind together.
                mDirtyFlags = 0x2L;
        }
        toolbarContent.invalidateAll();
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDravoTixContent((FramedRecyclerBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDravoTixContent(FramedRecyclerBinding DravoTixContent, int fieldId) {
        // Only field id 0 marks this binding dirty; any other id returns false and requests no
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included layout observes under the same lifecycle as this one.
        toolbarContent.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Sets no views of its own. It clears its flags, then runs the include's pending bindings
        // in the same pass.
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.toolbarContent);
    }
    // 0x1: included toolbar content changed, 0x2: full rebind requested
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
