/*
 * Binds a picker row made of a check icon and primary and secondary labels inside a constraint
 * root. Four bindable values drive it: the two texts, the checked state and a click listener.
 * Callers create it with inflate and then push values through the abstract setters, which a
 * subclass implements. isChecked reads the stored checked flag back directly.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.obvedex.projects.R;

/**
 * Picker list item with a check icon on the left and two lines of text
 */
public abstract class ListItemPickerLeftCheckBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final TextView primaryLabel;

  @NonNull
  public final TextView secondaryLabel;

  @NonNull
  public final ConstraintLayout rootLayout;

  @Bindable
  protected CharSequence mPrimaryText;

  /**
   * A primitive, so it holds false rather than null before anything assigns it.
   */
  @Bindable
  protected boolean mChecked;

  @Bindable
  protected View.OnClickListener mClickListener;

  @Bindable
  protected CharSequence mSecondaryText;

  protected ListItemPickerLeftCheckBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView checkIcon, TextView primaryLabel, TextView secondaryLabel,
      ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkIcon = checkIcon;
    this.primaryLabel = primaryLabel;
    this.secondaryLabel = secondaryLabel;
    this.rootLayout = rootLayout;
  }

  public abstract void setPrimaryText(@Nullable CharSequence primaryText);

  public abstract void setChecked(boolean checked);

  public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);

  public abstract void setSecondaryText(@Nullable CharSequence secondaryText);

  /**
   * Reads mChecked as currently stored, whether or not pending bindings have been executed.
   */
  public boolean isChecked() {
    return this.mChecked;
  }

  /**
   * Delegates with the default component from androidx.databinding.DataBindingUtil.getDefaultComponent().
   */
  @NonNull
  public static ListItemPickerLeftCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Equivalent to calling the four-argument form with a null-safe default component, so most
    // callers need only this overload.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemPickerLeftCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates list_item_picker_left_check through inflateInternal and casts the result, so the
    // layout must produce this binding type. With attachToRoot true and a non-null root, the row
    // is added to root.
    return (ListItemPickerLeftCheckBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_item_picker_left_check, root, attachToRoot, component);
  }
}
