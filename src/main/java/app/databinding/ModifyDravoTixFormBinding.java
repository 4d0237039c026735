/*
 * Binds an edit form for an estimated expense: a scroll view wraps a frame that includes a form
 * layout, and an EditDravoTixActions view model supplies a LiveData of EditDravoTixViewState whose
 * fields are copied into that included binding. Setting the view model, a new state value or
 * invalidateAll raises bits in mDirtyFlags and requests a rebind. executeBindings then snapshots
 * and clears the bits, re-reads the state and pushes every field into the included binding's
 * setters. LiveData changes are observed only once a lifecycle owner is set, and setLifecycleOwner
 * also passes it to the included binding.
 */
package app.databinding;

import com.obvedex.projects.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;

import billing.MarkupType;
import com.obvedex.projects.infrastructure.data.model.inventory.InventoryProductInfo;
import dravotix.edit.EditDravoTixActions;
import dravotix.edit.EditDravoTixViewState;

/**
 * Screen to edit an estimated expense
 */
public class ModifyDravoTixFormBinding extends ProgressBaseBinding   {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four binding slots in total; slot 1, the frame layout, includes
        // layout_modify_estimated_expense_form, whose binding lands in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(
            1,
            new String[] {"layout_modify_estimated_expense_form"},
            new int[] {2},
            new int[] {com.obvedex.projects.R.layout.layout_modify_estimated_expense_form});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.obvedex.projects.R.id.progress_bar, 3);
    }
    @NonNull
    private final NestedScrollView scrollView;
    @NonNull
    private final FrameLayout frameLayout;
    /**
     * Bits: 0x1 included binding changed, 0x2 state LiveData changed, 0x4 view model replaced, 0x8
     * full invalidation. Starts at -1 (all bits set) until the constructor's invalidateAll narrows
     * it to 0x8.
     */
    private long mDirtyFlags = -1L;

    public ModifyDravoTixFormBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ModifyDravoTixFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // The 2 is the number of observed slots handled in onFieldChange; the included binding
        // comes from slot 2 and the progress bar from slot 3.
        super(bindingComponent, root, 2,
            (InventoryProductBinding) bindings[2],
            (ProgressBar) bindings[3]
        );
        setContainedBinding(includedLayout);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.frameLayout = (FrameLayout) bindings[1];
        this.frameLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first pass, which sees bit 0x8 and so sets
        // isTracked.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8L;
        }
        includedLayout.invalidateAll();

        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 118 is accepted; any other id changes nothing and returns false, so the caller
        // can tell it was not handled.
        if (118 == variableId) {
            setViewModel((EditDravoTixActions) variable);
        } else  {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable EditDravoTixActions viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(118);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the included binding and slot 1 the state LiveData registered in
        // executeBindings; unknown slots report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((InventoryProductBinding) object, fieldId);
            case 1 :
                return onChangeState((LiveData<EditDravoTixViewState>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.includedLayout.setLifecycleOwner(lifecycleOwner);
    }

    private boolean onChangeViewModel(InventoryProductBinding includedLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        // Sets 0x1, which lies outside the 0xe mask in executeBindings, so a
                        // change in the included binding alone re-runs only its pending work at
                        // the end and does not copy the state.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeState(LiveData<EditDravoTixViewState> state, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so changes arriving during binding set fresh
        // bits and schedule another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            EditDravoTixActions viewModel = this.mViewModel;

        double pojoMarkUpPercentage = 0.0;
        Double pojoTotalAmount = null;
        Double pojoUnitCost = null;
        MarkupType pojoPriceType = null;
        double pojoTotalCost = 0.0;
        java.lang.String androidxDatabindingViewDatabindingStateNullFallbackNullableStringPojoExpenseName = null;
        InventoryProductInfo pojoInventoryProduct = null;
        double pojoQuantity = 0.0;
        Double pojoUnitPrice = null;
        androidx.lifecycle.LiveData<dravotix.edit.EditDravoTixViewState> state = null;
        dravotix.edit.EditDravoTixViewState pojo = null;

        // 0xe covers state change, new view model and invalidation. Example: after only
        // setViewModel, dirtyFlags is 0x4, and 0x4 & 0xe is 0x4, so the state is re-read.
        if ((dirtyFlags & 0xeL) != 0) {



                if (viewModel != null) {
                    // read viewModel.state
                    state = viewModel.getState();
                }
                // Re-registered on every pass, so swapping the view model moves the observer to
                // the new LiveData; a null state drops the old registration.
                updateLiveDataRegistration(1, state);


                if (state != null) {
                    // read viewModel.state.value
                    pojo = state.getValue();
                }

                // With a null view model, state or value, the primitives stay 0.0 and the rest
                // stay null, and those defaults are still pushed to the included binding below.
                if (pojo != null) {
                    // read viewModel.state.value.markUpPercentage
                    pojoMarkUpPercentage = pojo.getMarkUpPercentage();
                    // read viewModel.state.value.totalAmount
                    pojoTotalAmount = pojo.getTotalAmount();
                    // read viewModel.state.value.unitCost
                    pojoUnitCost = pojo.getUnitCost();
                    // read viewModel.state.value.priceType
                    pojoPriceType = pojo.getPriceType();
                    // read viewModel.state.value.totalCost
                    pojoTotalCost = pojo.getTotalCost();
                    // read viewModel.state.value.expenseName
                    androidxDatabindingViewDatabindingStateNullFallbackNullableStringPojoExpenseName = pojo.getExpenseName();
                    // read viewModel.state.value.inventoryProduct
                    pojoInventoryProduct = pojo.getInventoryProduct();
                    // read viewModel.state.value.quantity
                    pojoQuantity = pojo.getQuantity();
                    // read viewModel.state.value.unitPrice
                    pojoUnitPrice = pojo.getUnitPrice();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.includedLayout.setSku(androidxDatabindingViewDatabindingStateNullFallbackNullableStringPojoExpenseName);
            this.includedLayout.setProductInfo(pojoInventoryProduct);
            this.includedLayout.setOpeningStock(pojoMarkUpPercentage);
            this.includedLayout.setUnitOfMeasure(pojoPriceType);
            this.includedLayout.setTaxRate(pojoQuantity);
            this.includedLayout.setPurchasePrice(pojoTotalAmount);
            this.includedLayout.setSalePrice(pojoTotalCost);
            this.includedLayout.setReorderLevel(pojoUnitCost);
            this.includedLayout.setStockValue(pojoUnitPrice);
        }
        // Set only when bit 0x8 is present, which comes from invalidateAll, so isTracked is reset
        // to false on the first pass and on any later full invalidation.
        if ((dirtyFlags & 0x8L) != 0) {

            this.includedLayout.setIsTracked(false);
        }
        // Runs the included binding's pending work now, after the setters above, so its views
        // update in the same pass.
        ViewDataBinding.executeBindingsOn(includedLayout);
    }
}
