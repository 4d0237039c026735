/*
 * Binds a filter screen that ties a RadioGroup and a label to a LineItemDetailsPicker view model,
 * and fills the fields of FilterBinding. The group's checked id is bound both ways.
 * executeBindings copies viewModel.getSelectedRadio() into the group, and checkedChangeListener
 * writes the user's choice back into the same MutableLiveData. The label shows getFooterText().
 * Four dirty bits decide which steps a pass repeats: 0x1 (the LiveData), 0x2 (the view model), 0x4
 * (view model field 39) and 0x8 (full invalidation).
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.obvedex.projects.presentation.ui.view.CenteredToolbarTitleLayout;

@SuppressWarnings("unchecked")
public class TaskRadioBinding extends FilterBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps ten id'd views to slots 3 to 12. Slots 0 to 2 hold the root, the radio group and the
     * label, which are found through their view tags; the constructor clears those tags
     * afterwards. That makes 13 slots.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(com.obvedex.projects.R.id.app_bar, 3);
        viewsWithIds.put(com.obvedex.projects.R.id.toolbar, 4);
        viewsWithIds.put(com.obvedex.projects.R.id.small_title_layout, 5);
        viewsWithIds.put(com.obvedex.projects.R.id.title, 6);
        viewsWithIds.put(com.obvedex.projects.R.id.content, 7);
        viewsWithIds.put(com.obvedex.projects.R.id.task_radio, 8);
        viewsWithIds.put(com.obvedex.projects.R.id.time_radio, 9);
        viewsWithIds.put(com.obvedex.projects.R.id.line_item_details_container, 10);
        viewsWithIds.put(com.obvedex.projects.R.id.recycler_view, 11);
        viewsWithIds.put(com.obvedex.projects.R.id.bottom_divider, 12);
    }
    // views
    private final CoordinatorLayout rootLayout2;
    // listeners
    private androidx.databinding.InverseBindingListener checkedChangeListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.selectedRadio
            //         is viewModel.selectedRadio.setValue(callbackArg_0)
            int callbackArg_0 = filterGroup.getCheckedRadioButtonId();
            // localize variables for thread safety
            // viewModel.selectedRadio != null
            boolean viewModelSelectedRadioJavaLangObjectNull = false;
            // viewModel.selectedRadio
            androidx.lifecycle.MutableLiveData<Integer> viewModelSelectedRadio = null;
            // viewModel
            picker.LineItemDetailsPicker viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                // The LiveData is fetched on every change rather than cached, so the write always
                // goes to the current view model's LiveData.
                viewModelSelectedRadio = viewModel.getSelectedRadio();

                viewModelSelectedRadioJavaLangObjectNull = (viewModelSelectedRadio) != (null);
                if (viewModelSelectedRadioJavaLangObjectNull) {

                    // setValue has to run on the main thread, and RadioGroup callbacks arrive
                    // there. If a lifecycle owner is set, the LiveData observer then sets bit 0x1.
                    // On the next pass setCheckedButton finds the id already checked, so no loop
                    // starts.
                    viewModelSelectedRadio.setValue(callbackArg_0);
                }
            }
        }
    };

    public TaskRadioBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, includes, viewsWithIds));
    }
    private TaskRadioBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2: slot 0 observes the selectedRadio LiveData and slot 1 observes
        // the view model itself.
        super(bindingComponent, root, 2
            , (AppBarLayout) bindings[3]
            , (android.view.View) bindings[12]
            , (ConstraintLayout) bindings[7]
            , (LinearLayout) bindings[10]
            , (RadioGroup) bindings[1]
            , (RecyclerView) bindings[11]
            , (LinearLayout) bindings[5]
            , (AppCompatRadioButton) bindings[8]
            , (TextView) bindings[2]
            , (AppCompatRadioButton) bindings[9]
            , (TextView) bindings[6]
            , (CenteredToolbarTitleLayout) bindings[4]
            );
        // The root (slot 0) is not among the superclass arguments, so this class holds it.
        this.rootLayout2 = (CoordinatorLayout) bindings[0];
        // Clears the view tags used to find the three views that have no entry in viewsWithIds.
        this.rootLayout2.setTag(null);
        this.filterGroup.setTag(null);
        this.firstFilterLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Field id 0 means the whole view model changed and sets bit 0x2. Field id 39 sets bit 0x4,
     * which executeBindings tests only through mask 0xe for the label. Any other id returns false.
     */
    private boolean onChangeViewModelField(picker.LineItemDetailsPicker ViewModelField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 39) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * A new value in the selectedRadio LiveData arrives as field id 0 and sets bit 0x1.
     */
    private boolean onChangeLiveDataField(androidx.lifecycle.MutableLiveData<Integer> LiveDataField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets only 0x8. Masks 0xb, 0xe and 0xf all include 0x8, so a full pass reads both values and
     * also attaches the listener.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Only variable id 118, the view model, is accepted; any other id returns false to show it was
     * not handled.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (118 == variableId) {
            setViewModel((picker.LineItemDetailsPicker) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Registers the new view model as local field 1, which drops the old one's listener, then
     * stores it and marks bit 0x2. It notifies property 118 and requests a rebind. A null view
     * model is allowed; later reads treat it as absent.
     */
    @Override
    public void setViewModel(picker.LineItemDetailsPicker ViewModel) {
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(118);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLiveDataField((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelField((picker.LineItemDetailsPicker) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so changes during the pass set bits for the
        // next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        picker.LineItemDetailsPicker viewModel = mViewModel;
        // viewModel.selectedRadio.getValue(), unboxed
        int viewModelSelectedRadio = 0;
        // viewModel.footerText2
        java.lang.String viewModelFooterText2 = null;

        // Mask 0xf: skips reading the view model when none of the four bits is set.
        if ((dirtyFlags & 0xfL) != 0) {
            // Mask 0xb (0x8, 0x2, 0x1) re-reads the selection on a full invalidation, a new view
            // model or a LiveData change. For example, flags of 0x4 give 0x4 & 0xb = 0, so only
            // the label is updated.
            if ((dirtyFlags & 0xbL) != 0) {
                LiveData<Integer> viewModelSelectedRadio2 = null;
                if (viewModel != null) {
                    // read viewModel.selectedRadio
                    viewModelSelectedRadio2 = viewModel.getSelectedRadio();
                }
                // Moves the slot-0 registration to the current LiveData, so its later setValue
                // calls set bit 0x1. Passing null removes the old observer.
                updateLiveDataRegistration(0, viewModelSelectedRadio2);
                // safeUnbox turns a null value, or a missing LiveData, into 0.
                viewModelSelectedRadio = ViewDataBinding.safeUnbox(viewModelSelectedRadio2 != null ? viewModelSelectedRadio2.getValue() : null);
            }
            // Mask 0xe (0x8, 0x4, 0x2): a change of the LiveData alone (0x1) does not re-read the
            // footer text. With a null view model the label is set to null.
            if ((dirtyFlags & 0xeL) != 0 && viewModel != null) {
                // read viewModel.footerText2
                viewModelFooterText2 = viewModel.getFooterText();
            }
        }
        // Binding
        if ((dirtyFlags & 0xbL) != 0) {
            androidx.databinding.adapters.RadioGroupBindingAdapter.setCheckedButton(this.filterGroup, viewModelSelectedRadio);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Runs only on a full invalidation (0x8). It attaches the inverse listener, with no
            // forward checked-change listener.
            androidx.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.filterGroup, null, checkedChangeListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstFilterLabel, viewModelFooterText2);
        }
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.selectedRadio
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): viewModel.footerText2
        flag 3 (0x8L): null
    flag mapping end*/
}
