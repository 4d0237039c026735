/*
 * Exposes the two lists and two button labels of a filter bottom sheet item, and creates the
 * binding by inflating the list_item_filter_bottom_sheet layout. The three-argument inflate fills
 * in the default binding component and defers to the four-argument form, which hands the layout id
 * to ViewDataBinding.inflateInternal and casts the result.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.obvedex.projects.R;

/**
 * List item for the filter bottom sheet
 */
public abstract class FilterBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView filterList;

  @NonNull
  public final TextView clearButtonText;

  @NonNull
  public final RecyclerView sortList;

  @NonNull
  public final TextView applyButtonText;

  /**
   * Only stores the views it is given; the component, root and observed field count go unchanged
   * to ViewDataBinding.
   */
  protected FilterBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView filterList, TextView clearButtonText, RecyclerView sortList,
      TextView applyButtonText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterList = filterList;
    this.clearButtonText = clearButtonText;
    this.sortList = sortList;
    this.applyButtonText = applyButtonText;
  }

  /**
   * Convenience overload that passes the default component from androidx.databinding.DataBindingUtil.getDefaultComponent() to the four-argument form.
   */
  @NonNull
  public static FilterBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FilterBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is non-null and attachToRoot is true, the inflated view is added to root. The cast
    // assumes the binding built for this layout is a FilterBottomSheetBinding and throws
    // ClassCastException otherwise.
    return (FilterBottomSheetBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_item_filter_bottom_sheet, root, attachToRoot, component);
  }
}
