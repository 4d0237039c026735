/*
 * Declares the views of a quote editor and the bindings of three included rows: an overview line,
 * a toggle row and a summary amount line. A QuoteViewModel comes in through the abstract
 * setViewModel. The subclass wires the inflated views into the constructor and decides how the
 * model reaches them.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import app.quote.QuoteViewModel;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class QuoteEditorBinding extends ViewDataBinding {

    /**
     * Holds the model passed to setViewModel, for the subclass to read.
     */
    protected QuoteViewModel viewModel;

    /**
     * Views arrive already found and cast by the subclass, so this constructor only stores them.
     */
    protected QuoteEditorBinding(Object _bindingComponent, View _root, int _localFieldCount
        
          , TextInputEditText amountTypeField
          , NestedScrollView optionsContainer
          , ConstraintLayout customAmountContainer
          , View divider
          , TextInputLayout primaryLayout
          , TextInputLayout secondaryLayout
          , TextInputEditText customAmountField
          , SummaryLineBindingBase overviewItem
          , SwitchRowBinding toggleItem
          , ListItemSummaryBinding amountItem
          , TextView titleInformation) {
        super(_bindingComponent, _root, _localFieldCount);
        
            this.amountTypeField = amountTypeField;
            this.optionsContainer = optionsContainer;
            this.customAmountContainer = customAmountContainer;
            // A plain View, so only generic properties such as visibility apply.
            this.divider = divider;
            this.primaryLayout = primaryLayout;
            this.secondaryLayout = secondaryLayout;
            this.customAmountField = customAmountField;
            this.overviewItem = overviewItem;
            this.toggleItem = toggleItem;
            this.amountItem = amountItem;
            this.titleInformation = titleInformation;
    }

    public abstract void setViewModel(@Nullable QuoteViewModel ViewModel);

      @NonNull
    public final TextInputEditText amountTypeField;

    @NonNull
    public final NestedScrollView optionsContainer;

    @NonNull
    public final ConstraintLayout customAmountContainer;

    @NonNull
    public final View divider;

    @NonNull
    public final TextInputLayout primaryLayout;

    @NonNull
    public final TextInputLayout secondaryLayout;

    @NonNull
    public final TextInputEditText customAmountField;

    /**
     * A child binding rather than a view: its own views and setters sit behind it.
     */
    @NonNull
    public final SummaryLineBindingBase overviewItem;

    /**
     * The switch-row binding, whose label and description setters the subclass calls.
     */
    @NonNull
    public final SwitchRowBinding toggleItem;

    /**
     * Another child binding, used for the title and subtitle of the total.
     */
    @NonNull
    public final ListItemSummaryBinding amountItem;

    @NonNull
    public final TextView titleInformation;
}
