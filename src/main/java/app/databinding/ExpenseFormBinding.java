/*
 * Abstract holder for an expense form's views. These are the description, quantity and unit inputs
 * with their layouts, a total text, a progress bar, a panel and a container, and three included
 * bindings for the summary, the notes field and the submit button. A concrete subclass supplies
 * every view through the constructor, which only stores them in final public fields.
 */
package app.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class ExpenseFormBinding extends ViewDataBinding {
    @NonNull
    public final AutoCompleteTextView unitDropdown;
    /**
     * Included layouts are exposed as their own bindings, so their views are reached through
     * summary, notesField and submitButton rather than directly.
     */
    @NonNull
    public final ListItemSummaryBinding summary;
    @NonNull
    public final TextInputEditText descriptionInput;
    @NonNull
    public final TextInputLayout descriptionLayout;
    @NonNull
    public final TextInputLayout quantityLayout;

    @NonNull
    public final FrameLayout panelLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ButtonBinding submitButton;
    @NonNull
    public final TextInputLayout unitLayout;
    @NonNull
    public final TextInputFieldBinding notesField;
    @NonNull
    public final TextInputEditText quantityInput;
    @NonNull
    public final TextView totalText;
    @NonNull
    public final LinearLayout containerLayout;

    /**
     * Arguments come in a different order from the field declarations. Three TextInputLayouts and
     * two TextInputEditTexts share types, so a subclass that passes them out of order still
     * compiles but wires the wrong views.
     */
    protected ExpenseFormBinding(
            final Object bindingComponent,
            final View view,
            final int fieldID,
            final ListItemSummaryBinding summary,
            final TextInputEditText descriptionInput,
            final TextInputLayout descriptionLayout,
            final TextView totalText,
            final TextInputEditText quantityInput,
            final TextInputLayout quantityLayout,
            final ProgressBar progressBar,
            final FrameLayout panelLayout,
            final ButtonBinding submitButton,
            final LinearLayout containerLayout,
            final AutoCompleteTextView unitDropdown,
            final TextInputLayout unitLayout,
            final TextInputFieldBinding notesField
    ) {
        super(bindingComponent, view, fieldID);
        this.summary = summary;
        this.descriptionInput = descriptionInput;
        this.descriptionLayout = descriptionLayout;
        this.totalText = totalText;
        this.quantityInput = quantityInput;
        this.quantityLayout = quantityLayout;
        this.progressBar = progressBar;
        this.panelLayout = panelLayout;
        this.submitButton = submitButton;
        this.containerLayout = containerLayout;
        this.unitDropdown = unitDropdown;
        this.unitLayout = unitLayout;
        this.notesField = notesField;
    }
}
