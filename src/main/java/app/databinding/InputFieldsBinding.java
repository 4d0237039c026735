/*
 * Abstract binding for a form with two Material text fields, each a layout wrapping an edit text,
 * plus a label. It holds three string variables that subclasses set through the declared setters
 * and apply to the views.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class InputFieldsBinding extends ViewDataBinding {
    public final com.google.android.material.textfield.TextInputLayout firstLayout;
    public final com.google.android.material.textfield.TextInputEditText firstInput;
    public final android.widget.TextView label;
    public final com.google.android.material.textfield.TextInputLayout secondLayout;
    public final com.google.android.material.textfield.TextInputEditText secondInput;
    /**
     * These are protected so a subclass's bindings can read the values its setters stored. The
     * base class never assigns them.
     */
    protected String firstText;
    protected String secondText;
    protected String thirdText;

    protected InputFieldsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.textfield.TextInputLayout firstLayout
        , com.google.android.material.textfield.TextInputEditText firstInput
        , android.widget.TextView label
        , com.google.android.material.textfield.TextInputLayout secondLayout
        , com.google.android.material.textfield.TextInputEditText secondInput
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstLayout = firstLayout;
        this.firstInput = firstInput;
        this.label = label;
        this.secondLayout = secondLayout;
        this.secondInput = secondInput;
    }

    /**
     * Each abstract setter is where a subclass records its value and schedules a rebind. The base
     * class does no view work for these values.
     */
    public abstract void setFirstText(String firstText);

    public abstract void setSecondText(String secondText);

    public abstract void setThirdText(String thirdText);

}
