/*
 * Binds a view model's State LiveData to two text views, putting the state's title in titleText
 * and its total in text. Setting the view model, a State emission and invalidateAll each OR a bit
 * into mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under
 * the lock, re-reads the LiveData, re-registers its observer in slot 0 and writes both strings.
 */
package app.databinding2;

import com.obvedex.projects.BR;

import com.obvedex.projects.R;

import android.view.View;

import app.features.location.SelectExpensesViewModel;

public class CheckableListImplBinding extends CheckableListBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps views that have an id but no binding expression to their indices in the bindings array.
     * Indices 1 and 2 are the bound text views, which are found by their binding tags instead.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.obvedex.projects.R.id.toolbar, 3);
        sViewsWithIds.put(com.obvedex.projects.R.id.check_box, 4);
        sViewsWithIds.put(com.obvedex.projects.R.id.recycler_view, 5);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public CheckableListImplBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree once and fills a 6-slot array: index 0 is the root
        // layout and 1 to 5 are the child views passed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CheckableListImplBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves one observable slot, which holds the State LiveData.
        super(bindingComponent, root, 1
            , (android.widget.CheckBox) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (com.obvedex.projects.presentation.ui.view.CenteredToolbarTitleLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags removes the markers mapBindings used to find these views.
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.text.setTag(null);
        // Links root to this binding so the binding can be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 marks a full rebind. With the view-model bit 0x2 and the State bit 0x1
                // it makes up the 0x7 mask that executeBindings tests. This call replaces the
                // all-ones starting value of the flags before any pass runs.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted; any other id returns false, and a value of another
        // type fails the cast with ClassCastException.
        if (com.obvedex.projects.BR.viewModel == variableId) {
            setViewModel((SelectExpensesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(SelectExpensesViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.obvedex.projects.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeState((androidx.lifecycle.LiveData<SelectExpensesViewModel.State>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeState(androidx.lifecycle.LiveData<SelectExpensesViewModel.State> ludState, int fieldId) {
        // Only a whole-object change sets bit 0x1; any other fieldId is ignored and reported as
        // not handled.
        if (fieldId == com.obvedex.projects.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String stateHeadingGetValue = null;
        SelectExpensesViewModel.State ludStateGetValue = null;
        java.lang.String stateSubtitleGetValue = null;
        androidx.lifecycle.LiveData<SelectExpensesViewModel.State> ludState = null;
        SelectExpensesViewModel viewModel;

        synchronized(this) {
            // Copying and zeroing under the lock means a setter on another thread sets a fresh bit
            // that the next pass picks up, so no change is lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        viewModel = this.mViewModel;
        // Any of the three bits re-reads everything. Example: State emits, so dirtyFlags is 0x1,
        // 0x1 & 0x7 is nonzero, and getState is fetched again, its value read, and getTitle and
        // getTotal taken.
        if ((dirtyFlags & 0x7L) != 0) {
            ludState = viewModel != null ? viewModel.getState() : null;
            // Re-registering moves the observer to the State LiveData of a newly set view model; a
            // null view model passes null and drops the observer.
            updateLiveDataRegistration(0, ludState);

                if (ludState != null) {
                    ludStateGetValue = ludState.getValue();
                }
                // A null view model, a null LiveData or a null value leaves both strings null, so
                // both text views are set to null text.
                if (ludStateGetValue != null) {
                    stateSubtitleGetValue = ludStateGetValue.getTotal();
                    stateHeadingGetValue = ludStateGetValue.getTitle();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, stateHeadingGetValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text, stateSubtitleGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
