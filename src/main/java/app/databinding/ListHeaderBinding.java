/*
 * Abstract binding for the list header item layout. It holds the container and title views plus
 * title, divider and expanded values, and subclasses implement the title and divider setters.
 * Instances come from inflate, which uses the default binding component unless the deprecated
 * overload is given one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obvedex.projects.R;

public abstract class ListHeaderBinding extends ViewDataBinding {

    public final View container;

    public final TextView titleLabel;

  protected boolean mExpanded;

  protected String mTitle;

  protected boolean mShowDivider;

  public abstract void setTitle(String title);

  public abstract void setShowDivider(boolean showDivider);

  protected ListHeaderBinding(Object bindingComponent, View root, int localFieldCount, View container,
      TextView titleLabel) {
    super(bindingComponent, root, localFieldCount);
    this.container = container;
    this.titleLabel = titleLabel;
  }

  public static ListHeaderBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListHeaderBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return (ListHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_item_header,
        root, attachToRoot, bindingComponent);
  }
}
