/*
 * Holds typed references to a list view and a title text view, and inflates them from the
 * fragment_basic_bottom_picker layout through the data binding library. The three-argument inflate
 * fills in the library's default binding component and hands off to the four-argument overload.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BasicBottomPickerBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  public final TextView titleView;

  protected BasicBottomPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.titleView = titleView;
  }

  public static BasicBottomPickerBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BasicBottomPickerBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal returns the binding class the library has for this layout, and the cast
    // requires that class to extend this one; any other type would throw ClassCastException.
    return (BasicBottomPickerBinding) ViewDataBinding.inflateInternal(inflater, com.obvedex.projects.R.layout.fragment_basic_bottom_picker, root, attachToRoot, component);
  }
}
