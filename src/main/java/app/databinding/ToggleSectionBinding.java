/*
 * Binds a panel that shows either a list or a progress bar, plus a header title and an included
 * toggle row whose label comes from a string resource. The setters for loading and title each set
 * one dirty bit and request a rebind. The included toggle binding is observed as local field 0,
 * and its changes set a bit of their own. executeBindings reads the bits to decide which views to
 * touch, then always runs the toggle binding so its pending work happens in the same pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.binding.ImageUtils;

public class ToggleSectionBinding extends RecyclerPanelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        // Slot 2 is the constraint layout that hosts the single include, and the toggle row goes
        // in slot 5. Slots 6 to 8 are views found by id; slots 0, 1, 3 and 4 are the root and the
        // views the constructor untags.
        INCLUDES = new ViewDataBinding.IncludedLayouts(9);
        INCLUDES.setIncludes(2, 
            new String[] {"list_item_toggle"},
            new int[] {5},
            new int[] {com.obvedex.projects.R.layout.list_item_toggle});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(com.obvedex.projects.R.id.toolbar, 6);
        VIEW_IDS.put(com.obvedex.projects.R.id.small_title_layout, 7);
        VIEW_IDS.put(com.obvedex.projects.R.id.border, 8);
    }
    // views
    @NonNull
    private final CoordinatorLayout coordinatorRoot;
    @NonNull
    private final ConstraintLayout constraintRoot;
    /**
     * Bits: 0x1 means the toggle child changed, 0x2 loading, 0x4 title and 0x8 a full refresh.
     */
    private long mDirtyFlags = -1L;

    public ToggleSectionBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, INCLUDES, VIEW_IDS));
    }
    private ToggleSectionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.view.View) bindings[8]
            , (app.databinding.SwitchRowBinding) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (com.obvedex.projects.presentation.ui.view.CenteredToolbarTitleLayout) bindings[6]
            );
        setContainedBinding(this.toolbarItem);
        this.list.setTag(null);
        this.coordinatorRoot = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.coordinatorRoot.setTag(null);
        this.constraintRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.constraintRoot.setTag(null);
        this.progressBar.setTag(null);
        this.headerText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The toggle child is invalidated along with this binding, so its label and state
                // are redrawn on the same refresh.
                mDirtyFlags = 0x8L;
        }
        toolbarItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onToggleChanged((app.databinding.SwitchRowBinding) object, fieldId);
        }
        return false;
    }
    private boolean onToggleChanged(app.databinding.SwitchRowBinding Toggle, int fieldId) {
        // Only field id 0, the child's all-properties change, marks bit 0x1; this makes
        // hasPendingBindings true, so the next pass reruns the child.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (57 == variableId) {
                // The cast unboxes a Boolean, so passing null for this id throws
                // NullPointerException rather than setting false.
                setLoading((boolean) variable);
            }
            else if (104 == variableId) {
                setTitle((java.lang.String) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setLoading(boolean Loading) {
        this.loading = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable String Title) {
        this.title = Title;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(104);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean loading = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxLoading1 = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxLoading = false;
        java.lang.String title = null;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        loading = this.loading;
        title = this.title;

        // 0xa pairs the loading bit with the refresh bit. For example, setLoading(true) alone
        // leaves 0x2: the visibility masks match, so the list hides and the progress bar shows,
        // while 0x8 and 0xc do not match, so the toggle label and the header text are left alone.
        if ((dirtyFlags & 0xaL) != 0) {
                // the progress bar shows while loading, the list otherwise
                if(loading) {
                        androidxDatabindingViewDataBindingSafeUnboxLoading = true;
                }
                else {
                        androidxDatabindingViewDataBindingSafeUnboxLoading = false;
                }
                if(loading) {
                        androidxDatabindingViewDataBindingSafeUnboxLoading1 = false;
                }
                else {
                        androidxDatabindingViewDataBindingSafeUnboxLoading1 = true;
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The label is a fixed string, so it is pushed into the toggle only on a full refresh.
            this.toolbarItem.setLabel(getRoot().getResources().getString(com.obvedex.projects.R.string.estimated_expense_picker_apply_charge_toggle));
        }
        if ((dirtyFlags & 0xaL) != 0) {
            ImageUtils.setVisible(this.list, androidxDatabindingViewDataBindingSafeUnboxLoading1);
            ImageUtils.setVisible(this.progressBar, androidxDatabindingViewDataBindingSafeUnboxLoading);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.headerText, title);
        }
        // Runs last so the label set above reaches the toggle's views in this same pass.
        executeBindingsOn(toolbarItem);
    }
}
