/*
 * Abstract holder for a form with four text inputs, each paired with its TextInputLayout, plus a
 * shared error text. A subclass passes the views to the constructor, which stores them in final
 * public fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class TextInputFormBinding2 extends ViewDataBinding {
    @NonNull
    public final TextInputEditText amountInput;
    @NonNull
    public final TextInputLayout amountLayout;
    @NonNull
    public final TextInputEditText codeInput;
    @NonNull
    public final TextInputLayout codeLayout;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final TextInputEditText nameInput;
    @NonNull
    public final TextInputLayout nameLayout;
    @NonNull
    public final TextInputEditText noteInput;
    @NonNull
    public final TextInputLayout noteLayout;

    /**
     * Parameters pair each input with its layout in the order name, code, note, amount, while the
     * assignments follow alphabetical field order. All four pairs share types, so a subclass must
     * keep this parameter order, or inputs and layouts land in the wrong fields without any error.
     */
    protected TextInputFormBinding2(
            Object bindingComponent,
            View view,
            int fieldID,
            TextInputEditText nameInput,
            TextInputLayout nameLayout,
            TextInputEditText codeInput,
            TextInputLayout codeLayout,
            TextInputEditText noteInput,
            TextInputLayout noteLayout,
            TextInputEditText amountInput,
            TextInputLayout amountLayout,
            TextView errorText) {
        super(bindingComponent, view, fieldID);
        this.amountInput = amountInput;
        this.amountLayout = amountLayout;
        this.codeInput = codeInput;
        this.codeLayout = codeLayout;
        this.errorText = errorText;
        this.nameInput = nameInput;
        this.nameLayout = nameLayout;
        this.noteInput = noteInput;
        this.noteLayout = noteLayout;
    }
}
