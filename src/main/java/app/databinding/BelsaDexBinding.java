/*
 * Binds the modify-expense form layout. It maps the inflated view tree into 30 slots, passes those
 * views and three included bindings to the TextInputFormBinding superclass, and tracks pending
 * changes in a bitmask. setRequired and invalidateAll set bits in mDirtyFlags and request a
 * rebind, while the included bindings report their own changes through onFieldChange.
 * executeBindings snapshots and clears the mask. On a full invalidation it passes three inputs to
 * ImageUtils.makeReadOnly and sets the footer and panel texts. It sets one layout's visibility
 * from the required flag and ends by running each included binding's pending work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obvedex.projects.R;
import com.obvedex.projects.ui.widgets.ExtendedTextInputLayout;

import app.ui.binding.ImageUtils;

/**
 * <p>This binding class extends {@link TextInputFormBinding} and binds the modify expense form.
 * It includes the {@link TextInputFieldBinding}, {@link ListItemSummaryBinding}
 * and {@link ButtonBinding} layouts.
 */

@SuppressWarnings("deprecation")
public class BelsaDexBinding extends TextInputFormBinding {

    /**
     * Includes for the layout file associated with this binding class.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable private static final SparseIntArray sViewsWithIds;

    static {
        // Thirty slots cover the tree: slot 0 is the root scroll view, slots 1 to 5 are views
        // collected by binding tag, slots 6 to 8 hold the three layouts included in slot 1's
        // container, and slots 9 to 29 are the views found by id below.
        sIncludes = new IncludedLayouts(30);
        // The include sits inside the view at index 1, and the three arrays pair each layout name
        // with its slot and its layout resource, so they must keep the same length and order.
        sIncludes.setIncludes(1,
                new String[]{"list_item_inventory_tag", "widget_labelled_amount_noneditable_field", "view_button_with_progress"},
                new int[]{6, 7, 8},
                new int[]{R.layout.list_item_inventory_tag, R.layout.widget_labelled_amount_noneditable_field, R.layout.view_button_with_progress});
        // Views that have an id but no binding expression are stored at the mapped slot, and the
        // private constructor reads them back by these numbers, so a slot changed here must also
        // change in the super call.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.root, 9);
        sViewsWithIds.put(R.id.expense_description_field_error_layout, 10);
        sViewsWithIds.put(R.id.expense_description_field, 11);
        sViewsWithIds.put(R.id.date_field_error_layout, 12);
        sViewsWithIds.put(R.id.quantity_field_error_layout, 13);
        sViewsWithIds.put(R.id.quantity_field, 14);
        sViewsWithIds.put(R.id.cost_label, 15);
        sViewsWithIds.put(R.id.unit_cost_field_error_layout, 16);
        sViewsWithIds.put(R.id.unit_cost_field, 17);
        sViewsWithIds.put(R.id.total_amount_field_error_layout, 18);
        sViewsWithIds.put(R.id.total_cost_field, 19);
        sViewsWithIds.put(R.id.chargeable_label, 20);
        sViewsWithIds.put(R.id.charge_type_options_container, 21);
        sViewsWithIds.put(R.id.percent_markup_container, 22);
        sViewsWithIds.put(R.id.percent_markup_percentage_field, 23);
        sViewsWithIds.put(R.id.custom_price_unit_price_container, 24);
        sViewsWithIds.put(R.id.custom_price_unit_price_field, 25);
        sViewsWithIds.put(R.id.custom_price_total_price_container, 26);
        sViewsWithIds.put(R.id.custom_price_total_price_field, 27);
        sViewsWithIds.put(R.id.linked_expense_notice, 28);
        sViewsWithIds.put(R.id.progress_bar, 29);
    }

    /**
     * Slot 0 is not passed to the superclass, so the root scroll view is kept in this class.
     */
    @NonNull private final NestedScrollView scrollView;

    /**
     * Bits 0x1, 0x2 and 0x4 mark changes in the three included bindings, 0x8 marks a new required
     * value and 0x10 a full invalidation. Starting at -1 sets every bit, so hasPendingBindings
     * reports true until the constructor's invalidateAll narrows the mask to 0x10.
     */
    private long mDirtyFlags = -1L;

    public BelsaDexBinding(
            @NonNull final DataBindingComponent bindingComponent,
            @NonNull final View view) {
        // mapBindings walks the inflated tree once and fills the slot array that the private
        // constructor unpacks.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 30, sIncludes, sViewsWithIds));
    }

    private BelsaDexBinding(
            final DataBindingComponent bindingComponent,
            final View view,
            final Object[] bindings) {
        // The 3 is the number of observed local fields, matching the three ids 0, 1 and 2 that
        // onFieldChange dispatches to the included bindings. Each remaining argument casts one
        // slot to the view type the superclass expects.
        super(bindingComponent, view, 3,
                (TextInputLayout) bindings[21],
                (TextInputEditText) bindings[5],
                (TextView) bindings[20],
                (TextView) bindings[15],
                (TextInputLayout) bindings[26],
                (TextInputEditText) bindings[27],
                (TextInputLayout) bindings[24],
                (TextInputEditText) bindings[25],
                (TextInputEditText) bindings[2],
                (TextInputLayout) bindings[12],
                (LinearLayout) bindings[1],
                (AutoCompleteTextView) bindings[11],
                (TextInputLayout) bindings[10],
                (app.databinding.ListItemSummaryBinding) bindings[7],
                (app.databinding.TextInputFieldBinding) bindings[6],
                (TextView) bindings[28],
                (TextInputLayout) bindings[22],
                (TextInputEditText) bindings[23],
                (ProgressBar) bindings[29],
                (TextInputEditText) bindings[14],
                (TextInputLayout) bindings[13],
                (FrameLayout) bindings[9],
                (app.databinding.ButtonBinding) bindings[8],
                (TextInputLayout) bindings[18],
                (TextInputEditText) bindings[19],
                (TextInputEditText) bindings[4],
                (ExtendedTextInputLayout) bindings[3],
                (TextInputEditText) bindings[17],
                (TextInputLayout) bindings[16]
        );
        // Clearing the tags on the tag-collected views removes the binding markers once the views
        // have been gathered.
        nameInput.setTag(null);
        addressInput.setTag(null);
        formContainer.setTag(null);
        // Registering the included bindings as contained bindings ties their rebinding to this
        // binding.
        setContainedBinding(includedHeader);
        setContainedBinding(includedFooter);
        scrollView = (NestedScrollView) bindings[0];
        scrollView.setTag(null);
        setContainedBinding(includedPanel);
        discountInput.setTag(null);
        extendedLayout.setTag(null);
        // setRootTag links the root view to this binding, and invalidateAll then schedules the
        // first full pass.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // This binding's own flags are read under the same lock the setters use. The included
        // bindings are then asked in turn, and any one with pending work makes the whole form
        // pending.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedHeader.hasPendingBindings()) {
            return true;
        }
        if (includedFooter.hasPendingBindings()) {
            return true;
        }
        if (includedPanel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The mask is assigned, not ORed: a full pass covers every case, so all earlier bits
            // are replaced by 0x10.
            mDirtyFlags = 0x10L;
        }
        // Each included binding is invalidated too, so its views are rebound when
        // executeBindingsOn runs it at the end of the next pass.
        includedHeader.invalidateAll();
        includedFooter.invalidateAll();
        includedPanel.invalidateAll();
        requestRebind();
    }

    @Override
    public void setRequired(@Nullable final Boolean Required) {
        // The value is stored before the bit is set, so a pass that sees 0x8 also sees the new
        // value. 94 is the same property id that setVariable accepts.
        this.mRequired = Required;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(94);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(
            final int localFieldID,
            final Object object,
            final int fieldID) {
        // Each local field id maps to one included binding's bit in mDirtyFlags. Unknown ids
        // return false, so the change is not treated as needing a rebind.
        switch (localFieldID) {
            case 0:
                return onChangeAmountField((app.databinding.ButtonBinding) object, fieldID);
            case 1:
                return onChangeButtonField((app.databinding.ListItemSummaryBinding) object, fieldID);
            case 2:
                return onChangeTagField((app.databinding.TextInputFieldBinding) object, fieldID);
        }
        return false;
    }

    private boolean onChangeAmountField(
            @SuppressWarnings("SameParameterValue") final app.databinding.ButtonBinding AmountField,
            final int fieldID) {
        // Only field id 0 marks this included binding dirty; any other field id returns false and
        // sets no bit.
        if (fieldID == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeButtonField(
            @SuppressWarnings("SameParameterValue") final app.databinding.ListItemSummaryBinding ButtonField,
            final int fieldID) {
        if (fieldID == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTagField(
            @SuppressWarnings("SameParameterValue") final app.databinding.TextInputFieldBinding TagField,
            final int fieldID) {
        if (fieldID == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(
            final int variable,
            @Nullable final Object value) {
        boolean handled = true;
        // Only property id 94 is handled. A value that is not a Boolean fails the cast, while null
        // passes through to setRequired and is later unboxed as false.
        if (94 == variable) {
            setRequired((Boolean) value);
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    protected void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            // Reading and clearing the mask together under the lock means a setter that runs
            // during this pass sets fresh bits and requests another pass, so its change is not
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final Boolean Required = this.mRequired;
        int BooleanRequiredViewVISIBLEViewGONE = 0;
        // Both 0x8 and 0x10 affect the visibility, so either a new required value or a full
        // invalidation recomputes it.
        long dirtyFlagsOrRequired = (dirtyFlags & 0x18L);
        if (dirtyFlagsOrRequired != 0) {
            // safeUnbox turns a null Required into false, so an unset flag hides the layout: true
            // keeps 0 (View.VISIBLE) and false gives 8 (View.GONE). For example, setRequired(true)
            // after the first pass leaves only 0x8 set, so this block runs, the visibility stays 0
            // and the 0x10 block below is skipped.
            final boolean b = safeUnbox(Required);
            if (b) {
                dirtyFlagsOrRequired |= 0x40L;
            } else {
                dirtyFlagsOrRequired |= 0x20L;
            }
            if (!b) {
                BooleanRequiredViewVISIBLEViewGONE = 8;
            }
        }
        // Masking with 0x10 picks out the full-invalidation bit, so the read-only setup and both
        // resource strings are applied only on such a pass, not when just the required flag
        // changes.
        long dirtyFlagsOrRequiredOrVALUE = (dirtyFlagsOrRequired & 0x10L);
        if (dirtyFlagsOrRequiredOrVALUE != 0) {
            final Boolean BooleanTRUE = Boolean.TRUE;
            ImageUtils.makeReadOnly(this.nameInput, BooleanTRUE);
            ImageUtils.makeReadOnly(this.addressInput, BooleanTRUE);
            includedFooter.setTitle(getRoot().getResources().getString(R.string.modify_expense_total_label));
            includedPanel.setText(getRoot().getResources().getString(R.string.modify_expense_save_and_add_another_button));
            ImageUtils.makeReadOnly(this.discountInput, BooleanTRUE);
        }
        if ((dirtyFlagsOrRequired & 0x18L)!= 0) {
            this.extendedLayout.setVisibility(BooleanRequiredViewVISIBLEViewGONE);
        }
        // The included bindings run last, so the footer title and panel text set above are applied
        // in this same pass.
        ViewDataBinding.executeBindingsOn(includedHeader);
        ViewDataBinding.executeBindingsOn(includedFooter);
        ViewDataBinding.executeBindingsOn(includedPanel);
    }
}
