/*
 * Declares the fields shared by bindings of the list_item_checkable layout: four views, plus a
 * click listener, three texts and a checked flag that only the abstract setters write. The static
 * bind methods attach a binding to a root view that already exists and return it as this type.
 * They do not return a concrete subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obvedex.projects.R;

/**
 * A base class for the view bindings of the {@code list_item_checkable} layout.
 */
public abstract class CheckableListItemBindingBase extends ViewDataBinding {
  public final CheckBox checkBox;
  public final TextView titleView;
  public final TextView subtitleView;
  public final TextView descriptionView;
  /**
   * Variable values stored by a subclass's setters, each paired by name with one abstract setter
   * below.
   */
  protected View.OnClickListener onClick;
  protected CharSequence title;
  protected CharSequence subtitle;
  protected CharSequence itemDescription;
  protected boolean checked;

  /**
   * Each setter stores one variable. The subclass decides how and when the new value reaches the
   * views.
   */
  public abstract void setOnClick(android.view.View.OnClickListener onClick);
  public abstract void setTitle(CharSequence title);
  public abstract void setSubtitle(CharSequence subtitle);
  public abstract void setItemDescription(CharSequence itemDescription);
  public abstract void setChecked(boolean checked);

  protected CheckableListItemBindingBase(Object bindingComponent, View root, int localFieldCount,
      CheckBox checkBox, TextView titleView, TextView subtitleView, TextView descriptionView) {
    super(bindingComponent, root, localFieldCount);
    this.checkBox = checkBox;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.descriptionView = descriptionView;
  }
  /**
   * Binds an existing root view with the default component; nothing is inflated.
   */
  public static CheckableListItemBindingBase bind(View root) {
    return bind(root, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @SuppressWarnings("unchecked")
  public static CheckableListItemBindingBase bind(View root,
      Object bindingComponent) {
    // The component and the layout id go to ViewDataBinding.bind. Its result is cast, so a root
    // whose layout maps to an unrelated binding class fails here with ClassCastException.
    return (CheckableListItemBindingBase)ViewDataBinding.bind(bindingComponent, root, R.layout.list_item_checkable);
  }
}
