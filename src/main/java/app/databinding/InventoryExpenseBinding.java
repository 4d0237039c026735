/*
 * Binds an inventory expense screen whose included form layout is filled from a view model's state
 * LiveData. Setting the view model or invalidating sets bits in mDirtyFlags and requests a rebind.
 * executeBindings then snapshots and clears those bits, moves the observer to the current state
 * LiveData, reads its value and pushes the fields into the included header binding, then runs that
 * binding's own pending work. The included binding reports changes under local field id 0 and the
 * LiveData under id 1, and each sets its own dirty bit. After construction, every read and write
 * of mDirtyFlags happens inside synchronized (this).
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;

import billing.MarkupType;
import com.obvedex.projects.infrastructure.data.model.inventory.InventoryProductInfo;
import app.dravotix.CreateExpenseActions;
import app.dravotix.AddDravoTixViewState;

/**
 * Extends ProgressListBinding, which holds headerBinding, viewModel and the progress bar that the
 * private constructor passes up.
 */
public class InventoryExpenseBinding extends ProgressListBinding {
  /**
   * Declares one included layout placed in slot 2 and nested in the view at slot 1; it is filled
   * in by the static block at the end of the class.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps the progress bar's id to slot 3 so that mapBindings can find that view even without a
   * binding tag.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final NestedScrollView scrollContainer;

  @NonNull
  private final FrameLayout frameContainer;

  /**
   * A bit set of pending rebind reasons. It starts with all bits set, but the constructor's
   * invalidateAll replaces that with 0x8 alone.
   */
  private long mDirtyFlags = -1;

  public InventoryExpenseBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Walks the view tree once to fill four slots: 0 is the scroll container, 1 the frame, 2 the
    // included header binding and 3 the progress bar. The private constructor unpacks them by
    // these indices.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private InventoryExpenseBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The local field count of 2 matches the two observed fields: the included binding (id 0) and
    // the state LiveData (id 1).
    super(bindingComponent, root, 2
        , (app.databinding.InventoryProductBinding) bindings[2]
        , (android.widget.ProgressBar) bindings[3]
        );
    // Marks headerBinding as contained in this binding, so a rebind it requests is routed through
    // this one.
    setContainedBinding(this.headerBinding);
    this.scrollContainer = (androidx.core.widget.NestedScrollView) bindings[0];
    this.scrollContainer.setTag(null);
    this.frameContainer = (android.widget.FrameLayout) bindings[1];
    this.frameContainer.setTag(null);
    setRootTag(root);
    // Forces a full first bind; without it the included form would never get its initial values or
    // its tracked flag.
    invalidateAll();
  }

  /**
   * Only field id 0 sets bit 0x1. Any other field id returns false and requests no rebind.
   */
  private boolean onFormChanged(InventoryProductBinding binding, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  /**
   * Field id 0 sets bit 0x2, which lies inside the 0xe mask, so a new state value refills the
   * header on the next pass.
   */
  private boolean onDataChanged(LiveData<AddDravoTixViewState> data, int fieldId) {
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

  /**
   * The local ids match the constructor's field count and updateLiveDataRegistration(1, …): 0 is
   * the included binding and 1 is the state LiveData. An unknown id returns false.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onFormChanged((InventoryProductBinding) obj, fieldId);
      case 1 :
        return onDataChanged((LiveData<AddDravoTixViewState>) obj, fieldId);
    }
    return false;
  }

  /**
   * Only stores the view model and marks bit 0x4. The state is read later in executeBindings, so
   * nothing is bound synchronously here.
   */
  @Override
  public void setViewModel(@Nullable CreateExpenseActions viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(118);
    super.requestRebind();
  }

  /**
   * Accepts only variable id 118 and routes it to setViewModel. Any other id returns false so the
   * caller knows the value was ignored; a value of the wrong type fails the cast.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (118 == variableId) {
      setViewModel((CreateExpenseActions) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Assigns 0x8 rather than OR-ing it in, then invalidates the included binding too, so both
   * rebind fully on the next pass.
   */
  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x8L;
    }
    headerBinding.invalidateAll();
    requestRebind();
  }

  /**
   * Reports pending work if this binding has any dirty bit or the included binding has pending
   * bindings of its own.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (headerBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  /**
   * Passes the owner down so the included binding's LiveData observers follow the same lifecycle.
   */
  @Override
  public void setLifecycleOwner(@NonNull LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    headerBinding.setLifecycleOwner(lifecycleOwner);
  }
  /**
   * Clearing the flags under the lock means a change that arrives mid-bind sets fresh bits for the
   * next pass. The mask 0xe covers the state (0x2), the view model (0x4) and invalidate-all (0x8).
   * For example, after setViewModel alone the flags are 0x4, 0x4 & 0xe is nonzero, so the state is
   * re-read and every header field is set.
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String formSku = null;
    Double formAverageCost = null;
    MarkupType formUnitOfMeasure = null;
    InventoryProductInfo formSource = null;
    double formReorderLevel = 0.0;
    Double formStockValue = null;
    Double formPurchasePrice = null;
    double formOpeningStock = 0.0;
    double formSalePrice = 0.0;
    LiveData<AddDravoTixViewState> viewModelState = null;
    AddDravoTixViewState viewModelStateData = null;
    CreateExpenseActions viewModel = this.viewModel;

    if ((dirtyFlags & 0xeL) != 0) {

      if (viewModel != null) {
        // read viewModel.state
        viewModelState = viewModel.getState();
      }
      // Runs even when the view model or its state is null, so the observer on a previous LiveData
      // is dropped and one is attached to the current LiveData under id 1.
      updateLiveDataRegistration(1, viewModelState);

      if (viewModelState != null) {
        // read viewModel.state.getValue()
        viewModelStateData = viewModelState.getValue();
      }

      // With no view model, no LiveData or no current value, the header receives null for the
      // object fields and 0.0 for the three double fields.
      if (viewModelStateData != null) {
        formOpeningStock = viewModelStateData.getMarkUpPercentage();
        formPurchasePrice = viewModelStateData.getTotalAmount();
        formAverageCost = viewModelStateData.getUnitCost();
        formUnitOfMeasure = viewModelStateData.getPriceType();
        formSalePrice = viewModelStateData.getTotalCost();
        formSku = viewModelStateData.getExpenseName();
        formSource = viewModelStateData.getInventoryProduct();
        formReorderLevel = viewModelStateData.getQuantity();
        formStockValue = viewModelStateData.getUnitPrice();
      }
    }
    // The setters are paired with the local variables, not by getter name. For example, setTaxRate
    // receives formReorderLevel, which holds getQuantity.
    if ((dirtyFlags & 0xeL) != 0) {
        this.headerBinding.setSku(formSku);
        this.headerBinding.setProductInfo(formSource);
        this.headerBinding.setOpeningStock(formOpeningStock);
        this.headerBinding.setUnitOfMeasure(formUnitOfMeasure);
        this.headerBinding.setTaxRate(formReorderLevel);
        this.headerBinding.setPurchasePrice(formPurchasePrice);
        this.headerBinding.setSalePrice(formSalePrice);
        this.headerBinding.setReorderLevel(formAverageCost);
        this.headerBinding.setStockValue(formStockValue);
    }
    // Because the value is the constant TRUE, only a full invalidation (0x8) pushes it; a change
    // to the state or the view model alone skips this step.
    if ((dirtyFlags & 0x8L) != 0) {
      // set once when all bindings are invalidated
      this.headerBinding.setIsTracked(Boolean.TRUE);
    }
    // Runs the included binding's pending work right after its setters, so the form shows the new
    // values in the same pass.
    ViewDataBinding.executeBindingsOn(headerBinding);
  }

  static {
    // Four slots, matching the count passed to mapBindings in the public constructor.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(1, new String[] {"layout_modify_estimated_expense_form"}, new int[] {2}, new int[] {com.obvedex.projects.R.layout.layout_modify_estimated_expense_form});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.obvedex.projects.R.id.progress_bar, 3);
  }
  /* flag mapping

        flag 0 (0x1L): form
        flag 1 (0x2L): viewModel.state
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
