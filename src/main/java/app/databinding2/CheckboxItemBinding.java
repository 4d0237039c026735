/*
 * Declares the binding type for a checkable list row. It exposes the row's check box and two text
 * views as final fields, and offers static factories that inflate the item_checkable layout. Both
 * inflate overloads end in inflateInternal; the three-argument one fills in the library's default
 * binding component.
 */
package app.databinding2;

import com.obvedex.projects.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


@SuppressWarnings("unchecked")
public abstract class CheckboxItemBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  /**
   * Subclasses pass in the views they already found in the inflated hierarchy, and the fields are
   * set once here.
   */
  protected CheckboxItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, TextView titleView, TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  /**
   * Uses the default component, so callers need only the inflater, the parent and the attach flag.
   */
  @NonNull
  public static CheckboxItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CheckboxItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_checkable and returns its binding object.
    return ViewDataBinding.<CheckboxItemBinding>inflateInternal(inflater, R.layout.item_checkable, root, attachToRoot, component);
  }
}
