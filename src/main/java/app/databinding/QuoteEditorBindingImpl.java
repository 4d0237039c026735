/*
 * Binds the quote editor: a NestedScrollView root, a ConstraintLayout at slot 1 that includes
 * three child layouts, and several fields and views. Four observed fields each set their own dirty
 * bit when they report a change. executeBindings sets fixed strings and read-only state only when
 * the 0x10 bit is set, and always runs the three children's pending bindings. Lifecycle owner and
 * invalidation are passed down to the three children so they stay in step with this binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.quote.QuoteViewModel;
import app.ui.binding.ImageUtils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obvedex.projects.R;

public class QuoteEditorBindingImpl extends QuoteEditorBinding  {

    /**
     * Declares that the view in slot 1 includes three layouts whose bindings go into slots 3, 4
     * and 5, out of 11 slots in all.
     */
    private static final IncludedLayouts sIncludes;
    static {
        sIncludes =
            new IncludedLayouts(11);
        sIncludes.setIncludes(
            1, new String[] {"layout_overview_item", "list_item_toggle", "widget_labelled_amount_noneditable_field"},
            new int[] {3, 4, 5},
            new int[] {R.layout.layout_overview_item, R.layout.list_item_toggle, R.layout.widget_labelled_amount_noneditable_field});
    }
    /**
     * Maps the id-only views to slots 6 to 10; tagged views fill slots 0 to 2.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.quote_amount_type_options_container, 6);
        sViewsWithIds.put(R.id.quote_custom_amount_container, 7);
        sViewsWithIds.put(R.id.quote_custom_amount_field, 8);
        sViewsWithIds.put(R.id.divider, 9);
        sViewsWithIds.put(R.id.title_information, 10);
    }
    private long mDirtyFlags = -1L;


    public QuoteEditorBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private QuoteEditorBindingImpl(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The 4 reserves four observed local fields; their ids 0 to 3 are the cases in
        // onFieldChange.
        super(bindingComponent, root, 4
            , (TextInputEditText) bindings[2]
            , (NestedScrollView) bindings[0]
            , (ConstraintLayout) bindings[1]
            , (View) bindings[9]
            , (TextInputLayout) bindings[6]
            , (TextInputLayout) bindings[7]
            , (TextInputEditText) bindings[8]
            , (SummaryLineBindingBase) bindings[3]
            , (SwitchRowBinding) bindings[4]
            , (ListItemSummaryBinding) bindings[5]
            , (TextView) bindings[10]
            );
        this.amountTypeField.setTag(null);
        this.optionsContainer.setTag(null);
        this.customAmountContainer.setTag(null);
        // Registers each included binding as a child, so rebinds the children request pass through
        // this binding.
        setContainedBinding(this.overviewItem);
        setContainedBinding(this.toggleItem);
        setContainedBinding(this.amountItem);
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
        if (overviewItem.hasPendingBindings()) {
            return true;
        }
        if (toggleItem.hasPendingBindings()) {
            return true;
        }
        if (amountItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the bit executeBindings tests before setting labels and read-only state,
                // so a full invalidate redoes that setup.
                mDirtyFlags = 0x10L;
        }
        overviewItem.invalidateAll();
        toggleItem.invalidateAll();
        amountItem.invalidateAll();
        requestRebind();
    }

    /**
     * Only field id 0 counts as a change of the child as a whole; other ids return false and set
     * no bit.
     */
    private boolean onChangeOverviewItem(SummaryLineBindingBase OverviewItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x1, the toggle row's bit, so the binding reports pending work.
     */
    private boolean onChangeToggleItem(SwitchRowBinding ToggleItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAmountItem(ListItemSummaryBinding AmountItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(QuoteViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sends each local field id to its handler: 0 toggle row, 1 overview line, 2 view model, 3
     * amount line. Unknown ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToggleItem((SwitchRowBinding) object, fieldId);
            case 1 :
                return onChangeOverviewItem((SummaryLineBindingBase) object, fieldId);
            case 2 :
                return onChangeViewModel((QuoteViewModel) object, fieldId);
            case 3 :
                return onChangeAmountItem((ListItemSummaryBinding) object, fieldId);
        }
        return false;
    }
    @Override
    public void setViewModel(@Nullable QuoteViewModel ViewModel) {
        // Only stores the model: no dirty bit is set and no rebind is requested here.
        this.viewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner on lets the included layouts observe lifecycle-aware data with the
        // same owner as this binding.
        this.overviewItem.setLifecycleOwner(lifecycleOwner);
        this.toggleItem.setLifecycleOwner(lifecycleOwner);
        this.amountItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variableVariable)  {
        boolean variableSet = true;
        // Only variable id 118 is accepted; any other id leaves the model unchanged and returns
        // false.
        if (118 == variableId) {
            setViewModel((QuoteViewModel) variableVariable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags together, so changes made during the pass set new bits
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs only after invalidateAll: for example, flags of 0x2 from an overview change skip
        // this block and go straight to the children.
        if ((dirtyFlags & 0x10l) != 0) {
            ImageUtils.makeReadOnly(this.amountTypeField, true);
            // Text is looked up from the root's resources at bind time, so it follows the current
            // configuration.
            this.overviewItem.setLabel(getRoot().getResources().getString(R.string.quote_estimate));
            this.toggleItem.setLabel(getRoot().getResources().getString(R.string.quote_title_option_primary_label));
            this.toggleItem.setDescription(getRoot().getResources().getString(R.string.quote_title_option_secondary_label));
            this.amountItem.setSubtitle(getRoot().getResources().getString(R.string.quote_excl_tax));
            this.amountItem.setTitle(getRoot().getResources().getString(R.string.quote_total));
        }
            // These run on every pass, whatever the flags, so each child settles its own pending
            // changes here.
            ViewDataBinding.executeBindingsOn(this.overviewItem);
            ViewDataBinding.executeBindingsOn(this.toggleItem);
            ViewDataBinding.executeBindingsOn(this.amountItem);
    }
}
