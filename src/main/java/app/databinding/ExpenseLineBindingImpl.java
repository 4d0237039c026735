/*
 * Binds eleven variables of an expense or inventory line form onto text inputs, layouts and three
 * included child bindings. Each setter stores its value, sets one bit in mDirtyFlags, notifies the
 * property and requests a rebind. executeBindings later takes the flags under the lock and updates
 * only the views whose masks overlap those bits. Numeric values are formatted through the
 * ExpenseFormatter held in the category field, so with no formatter every formatted text is
 * written as null. Child bindings get their own values set first and are executed at the end of
 * each pass, after this binding's views.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obvedex.projects.R;
import com.obvedex.projects.infrastructure.data.model.inventory.InventoryProductInfo;

import app.helpers.ExpenseFormatter;
import app.ui.binding.ImageUtils;
import billing.MarkupType;

public class ExpenseLineBindingImpl extends InventoryProductBinding {

    /**
     * sIncludes records, for the root at index 0, the three included layouts that fill binding
     * slots 13, 14 and 15. sViewsWithIds maps seven id-only views to slots 16 through 22, so
     * mapBindings can fill the 23-slot array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        sIncludes.setIncludes(
                0,
                new String[]{"list_item_inventory_tag", "widget_labelled_amount_noneditable_field", "view_button_with_progress"},
                new int[]{13, 14, 15},
                new int[]{R.layout.list_item_inventory_tag, R.layout.widget_labelled_amount_noneditable_field, R.layout.view_button_with_progress}
        );

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.expense_description_field_error_layout, 16);
        sViewsWithIds.put(R.id.quantity_field_error_layout, 17);
        sViewsWithIds.put(R.id.cost_label, 18);
        sViewsWithIds.put(R.id.unit_cost_field_error_layout, 19);
        sViewsWithIds.put(R.id.total_amount_field_error_layout, 20);
        sViewsWithIds.put(R.id.chargeable_label, 21);
        sViewsWithIds.put(R.id.charge_type_options_container, 22);
    }

    /**
     * View taken from slot 12; its visibility follows isTracked, together with the unit button.
     */
    private final View containerView;

    /**
     * Holds one bit per variable or child change, plus 0x4000 for a full invalidation. It starts
     * at -1 so every bit is set until the constructor's invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;

    public ExpenseLineBindingImpl(
            DataBindingComponent bindingComponent,
            View view
    ) {
        // Resolves all views and included bindings from the inflated tree once, then hands the
        // array to the private constructor.
        this(bindingComponent, view,
                mapBindings(bindingComponent, view, 23, sIncludes, sViewsWithIds));
    }

    private ExpenseLineBindingImpl(
            DataBindingComponent bindingComponent,
            View view,
            Object[] bindings
    ) {
        // The 3 is the number of observable local fields, matching the three cases in
        // onFieldChange. The casts fix which slot feeds each superclass field, so slot order must
        // stay in step with the layout.
        super(bindingComponent, view, 3,
                (TextInputLayout) bindings[22],
                (TextInputEditText) bindings[5],
                (TextView) bindings[21],
                (TextView) bindings[18],
                (TextInputLayout) bindings[10],
                (TextInputEditText) bindings[11],
                (TextInputLayout) bindings[8],
                (TextInputEditText) bindings[9],
                (LinearLayout) bindings[0],
                (AutoCompleteTextView) bindings[1],
                (TextInputLayout) bindings[16],
                (TextInputFieldBinding) bindings[13],
                (ListItemSummaryBinding) bindings[14],
                (TextInputLayout) bindings[6],
                (TextInputEditText) bindings[7],
                (TextInputEditText) bindings[2],
                (TextInputLayout) bindings[17],
                (ButtonBinding) bindings[15],
                (TextInputLayout) bindings[20],
                (TextInputEditText) bindings[4],
                (TextInputEditText) bindings[3],
                (TextInputLayout) bindings[19]
        );
        // mapBindings finds views through their layout tags; clearing them afterwards leaves the
        // tags unset on the live views.
        skuInput.setTag(null);
        openingStockLayout.setTag(null);
        openingStockInput.setTag(null);
        stockValueLayout.setTag(null);
        stockValueInput.setTag(null);
        categoryContainer.setTag(null);
        categoryInput.setTag(null);
        // Registering each included binding as contained ties it to this binding's rebind
        // handling.
        setContainedBinding(inputFields);
        setContainedBinding(summary);
        this.containerView = (View) bindings[12];
        this.containerView.setTag(null);
        salePriceLayout.setTag(null);
        salePriceInput.setTag(null);
        purchasePriceInput.setTag(null);
        setContainedBinding(unitButton);
        reorderInput.setTag(null);
        taxRateInput.setTag(null);
        setRootTag(view);
        // Marks everything dirty so the first executeBindings pass writes every view, including
        // the one-time labels.
        invalidateAll();
    }

    /**
     * Checks its own flags under the lock first, then asks each included binding, so a change
     * pending only in a child still reports true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (inputFields.hasPendingBindings()) {
            return true;
        }
        if (summary.hasPendingBindings()) {
            return true;
        }
        if (unitButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Replaces rather than ORs the flags: 0x4000 alone is enough because every write mask in
        // executeBindings includes it.
        synchronized (this) {
            mDirtyFlags = 0x4000L;
        }
        inputFields.invalidateAll();
        summary.invalidateAll();
        unitButton.invalidateAll();
        requestRebind();
    }

    /**
     * Only field id 0 of the child sets bit 0x2 and returns true; any other id returns false and
     * requests nothing.
     */
    private boolean onChangeChargeViewModel(ButtonBinding buttonBinding, int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule as the other child handlers, with bit 0x1.
     */
    private boolean onChangeFormViewModel(TextInputFieldBinding textEntryViewBinding, int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeAmountViewModel(ListItemSummaryBinding listItemSummaryBinding, int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by local field id; by the casts, id 0 is the TextInputFieldBinding, 1 the
     * ButtonBinding and 2 the ListItemSummaryBinding. Unknown ids report no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFormViewModel((TextInputFieldBinding) object, fieldId);
            case 1 :
                return onChangeChargeViewModel((ButtonBinding) object, fieldId);
            case 2 :
                return onChangeAmountViewModel((ListItemSummaryBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The children receive the same owner, so they do not stay on a different or missing
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        inputFields.setLifecycleOwner(lifecycleOwner);
        summary.setLifecycleOwner(lifecycleOwner);
        unitButton.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so setters called during this pass set
        // fresh bits for the next rebind instead of being lost.
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Fields are read into locals once, so every computation in this pass sees one snapshot.
        Double stockValue = this.stockValue;
        InventoryProductInfo productInfo = this.productInfo;
        Double taxRate = this.taxRate;
        Double reorderLevel = this.reorderLevel;
        ExpenseFormatter formatter = this.category;
        Double purchasePrice = this.purchasePrice;
        Double salePrice = this.salePrice;
        Boolean tracked = this.isTracked;
        Double openingStock = this.openingStock;
        String sku = this.sku;
        MarkupType unitOfMeasure = this.unitOfMeasure;

        // Bits above 0x4000 record which branch of each conditional expression was taken.
        long productInfoFlags = dirtyFlags & 0x4010L;
        // Defaults to 8 (GONE); only a dirty unit of PERCENTAGE_MARKUP turns it to 0 (VISIBLE).
        int markupVisibility = 8;
        boolean hasProductInfo;
        int inventoryTagVisibility;
        // A non-null productInfo shows the inventory tag child and allows its title as error text;
        // null hides the child.
        if (productInfoFlags != 0L) {
            hasProductInfo = productInfo != null;
            if (productInfoFlags != 0L) {
                if (hasProductInfo) {
                    dirtyFlags = dirtyFlags | 0x40000L | 0x40000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x20000L | 0x20000000L;
                }
            }
            inventoryTagVisibility = hasProductInfo ? 0 : 8;
        } else {
            // These defaults are never applied, because the matching writes below use the same
            // 0x4010 mask.
            inventoryTagVisibility = 0;
            hasProductInfo = false;
        }

        long taxRateFlags = dirtyFlags & 0x40a0L;
        long reorderLevelFlags = dirtyFlags & 0x40c0L;
        String stockValueText;
        String reorderLevelText;
        String taxRateText;
        // 0x4be8 joins 0x4000 with the formatter bit 0x80 and the bits for opening stock, sale
        // price, purchase price, reorder level, tax rate and stock value. Example: setCategory
        // alone sets 0x80, which is in 0x40a0, 0x40c0 and 0x4088, so all three texts below are
        // reformatted.
        if ((dirtyFlags & 0x4be8L) != 0L) {
            // taxRate goes through formatQuantity and is later written to purchasePriceInput.
            taxRateText = taxRateFlags != 0L && formatter != null ? formatter.formatQuantity(taxRate) : null;
            if (reorderLevelFlags != 0L && formatter != null) {
                // reorderLevel goes through formatUnitCost and is later written to taxRateInput.
                reorderLevelText = formatter.formatUnitCost(reorderLevel);
            } else {
                reorderLevelText = null;
            }
            // stockValue goes through formatUnitPrice and is later written to stockValueInput.
            stockValueText = (dirtyFlags & 0x4088L) != 0L && formatter != null ? formatter.formatUnitPrice(stockValue) : null;
        } else {
            stockValueText = null;
            taxRateText = null;
            reorderLevelText = null;
        }

        long purchasePriceFlags = dirtyFlags & 0x4180L;
        boolean purchasePriceIsNull;
        if (purchasePriceFlags != 0L) {
            // Null is recorded here so the formatting step further down can substitute 0.0 instead
            // of unboxing null.
            purchasePriceIsNull = purchasePrice == null;
            if (purchasePriceFlags != 0L) {
                dirtyFlags |= purchasePriceIsNull ? 65536L : 32768L;
            }
        } else {
            purchasePriceIsNull = false;
        }

        // salePrice is formatted with formatTotalCost and lands in reorderInput.
        String salePriceText = (dirtyFlags & 0x4280L) != 0L && formatter != null ? formatter.formatTotalCost(salePrice) : null;

        long trackedFlags = dirtyFlags & 0x4400L;
        int trackedVisibility;
        if (trackedFlags != 0L) {
            // safeUnbox turns a null Boolean into false, so an unset isTracked gives visibility 8
            // for the container and the unit button.
            boolean isTrackedValue = ViewDataBinding.safeUnbox(tracked);
            if (trackedFlags != 0L) {
                dirtyFlags |= isTrackedValue ? 1048576L : 524288L;
            }
            trackedVisibility = isTrackedValue ? 0 : 8;
        } else {
            trackedVisibility = 0;
        }

        // openingStock goes through formatMarkupPercent and is later written to salePriceInput.
        String openingStockText = (dirtyFlags & 0x4880L) != 0L && formatter != null ? formatter.formatMarkupPercent(openingStock) : null;

        long skuFlags = dirtyFlags & 0x5000L;
        boolean hasSku;
        if (skuFlags != 0L) {
            // TextUtils.isEmpty treats null and "" alike, so either leaves categoryInput with null
            // text.
            hasSku = !TextUtils.isEmpty(sku);
            if (skuFlags != 0L) {
                dirtyFlags |= hasSku ? 67108864L : 33554432L;
            }
        } else {
            hasSku = false;
        }

        long unitOfMeasureFlags = dirtyFlags & 0x6000L;
        boolean hasTitleRes;
        int amountVisibility;
        int titleResId;
        if (unitOfMeasureFlags != 0L) {
            // A null unit yields title resource 0, which is later replaced by R.string.empty
            // rather than passed to getString.
            if (unitOfMeasure != null) {
                titleResId = unitOfMeasure.getTitleResId();
            } else {
                titleResId = 0;
            }
            // Example: AMOUNT shows openingStockLayout and stockValueLayout and hides
            // salePriceLayout. PERCENTAGE_MARKUP does the reverse. Any other value, or null, hides
            // all three.
            boolean isAmount = unitOfMeasure == MarkupType.AMOUNT;
            boolean isPercentageMarkup = unitOfMeasure == MarkupType.PERCENTAGE_MARKUP;
            if (unitOfMeasureFlags != 0L) {
                dirtyFlags |= isAmount ? 268435456L : 134217728L;
            }
            if ((dirtyFlags & 0x6000L) != 0L) {
                dirtyFlags |= isPercentageMarkup ? 16777216L : 8388608L;
            }
            hasTitleRes = titleResId != 0;
            amountVisibility = isAmount ? 0 : 8;
            if (isPercentageMarkup) {
                markupVisibility = 0;
            }
            if ((dirtyFlags & 0x6000L) != 0L) {
                if (hasTitleRes) {
                    dirtyFlags |= 0x400000L;
                } else {
                    dirtyFlags |= 0x200000L;
                }
            }
        } else {
            // None of these defaults is applied, since every write that uses them is guarded by
            // 0x6000.
            titleResId = 0;
            markupVisibility = 0;
            amountVisibility = 0;
            hasTitleRes = false;
        }

        String productTitle;
        // Bit 0x40000000 was set above only when productInfo was dirty and non-null in this pass,
        // so getTitle is never called on null.
        if ((dirtyFlags & 0x40000000L) != 0L && productInfo != null) {
            productTitle = productInfo.getTitle();
        } else {
            productTitle = null;
        }

        long purchasePriceTextFlags = dirtyFlags & 0x4180L;
        String purchasePriceText;
        if (purchasePriceTextFlags != 0L) {
            // Example: purchasePrice null becomes 0.0, and formatTotalCost(0.0) is written to both
            // openingStockInput and the amount summary.
            double purchasePriceValue = purchasePriceIsNull ? 0.0 : purchasePrice.doubleValue();
            if (formatter != null) {
                purchasePriceText = formatter.formatTotalCost(purchasePriceValue);
            } else {
                purchasePriceText = null;
            }
        } else {
            purchasePriceText = null;
        }

        String chargeTypeText;
        // 0x400000 is set only when the unit is dirty and has a non-zero title resource, so
        // getString never receives 0.
        if ((dirtyFlags & 0x400000L) != 0L) {
            chargeTypeText = getRoot().getContext().getString(titleResId);
        } else {
            chargeTypeText = null;
        }

        long descriptionFlags = dirtyFlags & 0x5000L;
        String descriptionText;
        if (descriptionFlags != 0L) {
            descriptionText = !hasSku ? null : sku;
        } else {
            descriptionText = null;
        }

        long chargeTypeFlags = dirtyFlags & 0x6000L;
        if (chargeTypeFlags != 0L) {
            // With no title resource the text falls back to R.string.empty, so skuInput does not
            // keep stale text.
            if (!hasTitleRes) {
                chargeTypeText = skuInput.getResources().getString(R.string.empty);
            }
        } else {
            chargeTypeText = null;
        }

        long inventoryTagFlags = dirtyFlags & 0x4010L;
        String inventoryTagText = inventoryTagFlags != 0L && hasProductInfo ? productTitle : null;

        // View writes start here. Each write is guarded by the mask of the values it depends on,
        // so an unrelated setter leaves these views untouched.
        if (chargeTypeFlags != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(skuInput, chargeTypeText);
            openingStockLayout.setVisibility(amountVisibility);
            stockValueLayout.setVisibility(amountVisibility);
            salePriceLayout.setVisibility(markupVisibility);
        }
        // Only a full invalidation carries 0x4000. The read-only state of skuInput and the two
        // child labels are therefore set on the first pass and after invalidateAll, not on each
        // change.
        if ((0x4000L & dirtyFlags) != 0L) {
            ImageUtils.makeReadOnly(skuInput, Boolean.TRUE);
            summary.setLabel(getRoot().getResources().getString(R.string.modify_estimated_expense_total_label));
            unitButton.setText(getRoot().getResources().getString(R.string.modify_expense_save_and_add_another_button));
        }
        // The same formatted purchase price feeds both openingStockInput and the summary child's
        // title.
        if (purchasePriceTextFlags != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(openingStockInput, purchasePriceText);
            summary.setTitle(purchasePriceText);
        }
        if ((dirtyFlags & 0x4088L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(stockValueInput, stockValueText);
        }
        if (descriptionFlags != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(categoryInput, descriptionText);
        }
        // The error text of inputFields is the product title only when productInfo is non-null;
        // otherwise the child is hidden and its error cleared.
        if (inventoryTagFlags != 0L) {
            inputFields.getRoot().setVisibility(inventoryTagVisibility);
            inputFields.setErrorText(inventoryTagText);
        }
        if ((dirtyFlags & 0x4400L) != 0L) {
            this.containerView.setVisibility(trackedVisibility);
            unitButton.getRoot().setVisibility(trackedVisibility);
        }
        if ((dirtyFlags & 0x4880L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(salePriceInput, openingStockText);
        }
        if ((dirtyFlags & 0x40a0L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(purchasePriceInput, taxRateText);
        }
        if ((dirtyFlags & 0x4280L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(reorderInput, salePriceText);
        }
        if ((dirtyFlags & 0x40c0L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(taxRateInput, reorderLevelText);
        }

        // Children run last, so the values just set on them reach their views in this same pass.
        executeBindingsOn(inputFields);
        executeBindingsOn(summary);
        executeBindingsOn(unitButton);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Maps variable ids to typed setters. A value of the wrong type throws ClassCastException
        // at the cast, and an unknown id returns false.
        if (115 == variableId) {
            setStockValue((Double) value);
        } else if (48 == variableId) {
            setProductInfo((InventoryProductInfo) value);
        } else if (81 == variableId) {
            setTaxRate((Double) value);
        } else if (114 == variableId) {
            setReorderLevel((Double) value);
        } else if (34 == variableId) {
            setCategory((ExpenseFormatter) value);
        } else if (107 == variableId) {
            setPurchasePrice((Double) value);
        } else if (108 == variableId) {
            setSalePrice((Double) value);
        } else if (93 == variableId) {
            setIsTracked((Boolean) value);
        } else if (63 == variableId) {
            setOpeningStock((Double) value);
        } else if (33 == variableId) {
            setSku((String) value);
        } else if (75 == variableId) {
            setUnitOfMeasure((MarkupType) value);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setStockValue(Double stockValue) {
        this.stockValue = stockValue;
        synchronized (this) {
            this.mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(115);
        super.requestRebind();
    }

    @Override
    public void setProductInfo(InventoryProductInfo productInfo) {
        this.productInfo = productInfo;
        synchronized (this) {
            this.mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    public void setTaxRate(Double taxRate) {
        this.taxRate = taxRate;
        synchronized (this) {
            this.mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }

    @Override
    public void setReorderLevel(Double reorderLevel) {
        this.reorderLevel = reorderLevel;
        synchronized (this) {
            this.mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(114);
        super.requestRebind();
    }

    @Override
    public void setCategory(ExpenseFormatter category) {
        this.category = category;
        synchronized (this) {
            this.mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public void setPurchasePrice(Double purchasePrice) {
        this.purchasePrice = purchasePrice;
        synchronized (this) {
            this.mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(107);
        super.requestRebind();
    }

    @Override
    public void setSalePrice(Double salePrice) {
        this.salePrice = salePrice;
        synchronized (this) {
            this.mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(108);
        super.requestRebind();
    }

    @Override
    public void setIsTracked(Boolean tracked) {
        this.isTracked = tracked;
        synchronized (this) {
            this.mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(93);
        super.requestRebind();
    }

    @Override
    public void setOpeningStock(Double openingStock) {
        this.openingStock = openingStock;
        synchronized (this) {
            this.mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    public void setSku(String sku) {
        this.sku = sku;
        synchronized (this) {
            this.mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public void setUnitOfMeasure(MarkupType unitOfMeasure) {
        this.unitOfMeasure = unitOfMeasure;
        synchronized (this) {
            this.mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }
}
