/*
 * Abstract holder for the views of an input form: TextInputLayout and TextInputEditText pairs for
 * name, address, amount, phone, email, tax and notes, plus a discount input, due date layout,
 * dropdown, labels, a progress bar, a frame, an extended input layout and three nested bindings.
 * The constructor stores each argument in one final field, so subclasses and callers reach the
 * views directly. The only behaviour left to subclasses is setRequired.
 */
package app.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obvedex.projects.ui.widgets.ExtendedTextInputLayout;

public abstract class TextInputFormBinding extends ViewDataBinding {

    public final TextInputLayout addressLayout;
    public final TextInputEditText addressInput;
    public final TextView errorText;
    public final TextView hintText;
    public final TextInputLayout amountLayout;
    public final TextInputEditText amountInput;
    public final TextInputLayout nameLayout;
    public final TextInputEditText nameInput;
    public final TextInputEditText discountInput;
    public final TextInputLayout dueDateLayout;
    public final LinearLayout formContainer;
    public final AutoCompleteTextView dropdownInput;
    public final TextInputLayout dropdownLayout;
    /**
     * Nested bindings rather than views; the constructor parameters summary, header and panel map
     * to includedFooter, includedHeader and includedPanel.
     */
    public final ListItemSummaryBinding includedFooter;
    public final TextInputFieldBinding includedHeader;
    public final TextView labelText;
    public final TextInputLayout noteLayout;
    public final TextInputEditText noteInput;
    public final ProgressBar loadingBar;
    public final TextInputEditText phoneInput;
    public final TextInputLayout phoneLayout;
    public final FrameLayout frameContainer;
    public final ButtonBinding includedPanel;
    public final TextInputLayout taxLayout;
    public final TextInputEditText taxInput;
    public final TextInputEditText emailInput;
    public final ExtendedTextInputLayout extendedLayout;
    public final TextInputEditText extendedInput;
    public final TextInputLayout emailLayout;
    /**
     * Boxed, so it can be null; nothing in this class assigns it, and setRequired is the only
     * setter declared for it.
     */
    protected Boolean mRequired;

    /**
     * Twenty-nine references follow the three base arguments, in the same order as the field
     * assignments below; many share a type, so a misordered argument compiles but lands in the
     * wrong field.
     */
    protected TextInputFormBinding(Object bindingComponent, View root, int localFieldCount, TextInputLayout addressLayout, TextInputEditText addressInput, TextView errorText, TextView hintText, TextInputLayout amountLayout, TextInputEditText amountInput, TextInputLayout nameLayout, TextInputEditText nameInput, TextInputEditText discountInput, TextInputLayout dueDateLayout, LinearLayout formContainer, AutoCompleteTextView dropdownInput, TextInputLayout dropdownLayout, ListItemSummaryBinding summary, TextInputFieldBinding header, TextView labelText, TextInputLayout noteLayout, TextInputEditText noteInput, ProgressBar loadingBar, TextInputEditText phoneInput, TextInputLayout phoneLayout, FrameLayout frameContainer, ButtonBinding panel, TextInputLayout taxLayout, TextInputEditText taxInput, TextInputEditText emailInput, ExtendedTextInputLayout extendedLayout, TextInputEditText extendedInput, TextInputLayout emailLayout) {
        super(bindingComponent, root, localFieldCount);
        this.addressLayout = addressLayout;
        this.addressInput = addressInput;
        this.errorText = errorText;
        this.hintText = hintText;
        this.amountLayout = amountLayout;
        this.amountInput = amountInput;
        this.nameLayout = nameLayout;
        this.nameInput = nameInput;
        this.discountInput = discountInput;
        this.dueDateLayout = dueDateLayout;
        this.formContainer = formContainer;
        this.dropdownInput = dropdownInput;
        this.dropdownLayout = dropdownLayout;
        this.includedFooter = summary;
        this.includedHeader = header;
        this.labelText = labelText;
        this.noteLayout = noteLayout;
        this.noteInput = noteInput;
        this.loadingBar = loadingBar;
        this.phoneInput = phoneInput;
        this.phoneLayout = phoneLayout;
        this.frameContainer = frameContainer;
        this.includedPanel = panel;
        this.taxLayout = taxLayout;
        this.taxInput = taxInput;
        this.emailInput = emailInput;
        this.extendedLayout = extendedLayout;
        this.extendedInput = extendedInput;
        this.emailLayout = emailLayout;
    }

    /**
     * Takes a boxed Boolean like mRequired, so implementations may receive null.
     */
    public abstract void setRequired(Boolean required);
}
