/*
 * Abstract binding for a layout with a Material button and a divider view. It exposes both views
 * as final fields and declares setters for a text string and an enabled flag, which a subclass
 * must implement to apply those values to the views.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonBinding extends ViewDataBinding {
    public final com.google.android.material.button.MaterialButton button;
    public final android.view.View divider;
    protected String text;
    protected boolean enabled;

    protected ButtonBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.button.MaterialButton button
        , android.view.View divider
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.divider = divider;
    }

    public abstract void setText(String text);

    public abstract void setEnabled(boolean enabled);

}
