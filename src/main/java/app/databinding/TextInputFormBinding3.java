/*
 * Abstract binding for a single Material text field and its layout, carrying four bound values:
 * value, hint, label and a click handler. Only abstract setters are declared, so how these values
 * reach inputField and inputLayout is left to subclasses.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class TextInputFormBinding3 extends ViewDataBinding {

  public final TextInputEditText inputField;

  public final TextInputLayout inputLayout;

  protected String value;

  protected String hint;

  protected View.OnClickListener clickHandler;

  protected String label;

  protected TextInputFormBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText inputField, TextInputLayout inputLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputField = inputField;
    this.inputLayout = inputLayout;
  }

  public abstract void setValue(String value);

  public abstract void setHint(String hint);

  public abstract void setClickHandler(View.OnClickListener clickHandler);

  public abstract void setLabel(String label);
}
