/*
 * Binds a coordinator-layout screen with a pager, a shadow view, a menu button, seven labelled
 * buttons and an included collapsing toolbar that has its own binding. The toolbar binding is
 * contained and observed as local field 0. This binding's invalidateAll, hasPendingBindings and
 * executeBindings therefore all forward to it. No variables of its own are bound; a pass clears
 * its flags and runs the toolbar's pending bindings.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ProjectDetailsBinding extends FabMenuBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twelve slots: the root coordinator layout at 0, the toolbar binding at 2, and ten views
        // found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // Includes toolbar_collapsing_with_tabs inside the view at index 0. The included layout's
        // binding goes to slot 2, which the constructor casts to CollapsingToolbarBindingBase.
        sIncludes.setIncludes(0
            , new String[] {"toolbar_collapsing_with_tabs"}
            , new int[] {2}
            , new int[] {com.obvedex.projects.R.layout.toolbar_collapsing_with_tabs});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.obvedex.projects.R.id.shadow_view, 1);
        sViewsWithIds.put(com.obvedex.projects.R.id.project_details_viewpager, 3);
        sViewsWithIds.put(com.obvedex.projects.R.id.menu_fab, 4);
        sViewsWithIds.put(com.obvedex.projects.R.id.invoice_fab, 5);
        sViewsWithIds.put(com.obvedex.projects.R.id.time_fab, 6);
        sViewsWithIds.put(com.obvedex.projects.R.id.tasks_fab, 7);
        sViewsWithIds.put(com.obvedex.projects.R.id.expenses_fab, 8);
        sViewsWithIds.put(com.obvedex.projects.R.id.quotes_fab, 9);
        sViewsWithIds.put(com.obvedex.projects.R.id.location_fab, 10);
        sViewsWithIds.put(com.obvedex.projects.R.id.assign_fab, 11);
    }

    public ProjectDetailsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ProjectDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observer slot 0 for the toolbar binding, the only
        // object onFieldChange handles.
        super(bindingComponent, root, 1
            , (com.obvedex.projects.ui.widgets.LabelledFab) bindings[11]
            , (com.obvedex.projects.ui.widgets.LabelledFab) bindings[8]
            , (com.obvedex.projects.ui.widgets.LabelledFab) bindings[5]
            , (com.obvedex.projects.ui.widgets.LabelledFab) bindings[10]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.viewpager.widget.ViewPager) bindings[3]
            , (com.obvedex.projects.ui.widgets.LabelledFab) bindings[9]
            , (android.view.View) bindings[1]
            , (CollapsingToolbarBindingBase) bindings[2]
            , (com.obvedex.projects.ui.widgets.LabelledFab) bindings[7]
            , (com.obvedex.projects.ui.widgets.LabelledFab) bindings[6]
            );
        this.coordinatorRoot.setTag(null);
        // Links the toolbar binding to this one, so the toolbar's rebinds run through this
        // binding's pass.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        // Invalidating the parent alone would not redraw the toolbar, so the child is invalidated
        // too.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work when only the toolbar has unbound changes, even if this binding's
        // own flags are clear.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((CollapsingToolbarBindingBase) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(CollapsingToolbarBindingBase Toolbar, int fieldId) {
        // Only fieldId 0 from the toolbar sets bit 0x1; other field ids leave the flags alone and
        // return false.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
                // Runs unconditionally, so the toolbar binds whenever this binding does, whatever
                // flags were set.
                androidx.databinding.ViewDataBinding.executeBindingsOn(this.toolbar);
    }
    // dirty flag
    private long dirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): Toolbar
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
