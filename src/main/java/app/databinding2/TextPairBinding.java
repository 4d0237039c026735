/*
 * Holds two protected string variables for a subclass to bind, with no views exposed and no
 * setters declared.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TextPairBinding extends ViewDataBinding {
    protected String firstText;
    protected String secondText;

    protected TextPairBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
