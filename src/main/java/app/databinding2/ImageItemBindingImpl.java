/*
 * Binds two resource-id variables onto an icon and a title in a constraint-layout row. Each setter
 * stores its value, ORs its own bit into dirtyFlags, notifies observers and requests a rebind.
 * executeBindings later snapshots and clears the flags under the lock and touches only the views
 * whose inputs changed. Bit 0x1 is the text id, 0x2 the icon id and 0x4 the full-invalidate bit.
 */
package app.databinding2;

import com.obvedex.projects.BR;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;


public class ImageItemBindingImpl extends ImageItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  private final TextView titleView;

  private long dirtyFlags = -1L;

  public ImageItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Uses three slots: the root, the icon and the title.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ImageItemBindingImpl(@Nullable DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]);
    this.icon.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.titleView = (TextView) bindings[2];
    this.titleView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the all-variables bit, and executeBindings' masks 0x5 and 0x6 both include it, so
        // a full invalidate refreshes both the text and the icon.
        dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
      // An unrecognised id leaves all state untouched and returns false.
      if (BR.textRes == variableId) {
        setTextResId((Integer) variable);
      }
      else if (BR.imageRes == variableId) {
        setIconResId((Integer) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  public void setTextResId(@Nullable Integer textResId) {
    this.textResId = textResId;
    synchronized(this) {
      // The flag is set under the same lock that executeBindings uses to snapshot and clear, so a
      // value set during a pass is not lost.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.textRes);
    super.requestRebind();
  }

  public void setIconResId(@Nullable Integer iconResId) {
    this.iconResId = iconResId;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.imageRes);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    // Copying and then zeroing the flags under one lock means any change made during this pass
    // marks a fresh rebind instead of being wiped.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    Integer textResId = this.textResId;
    Integer iconResId = this.iconResId;

    String titleText = null;
    Drawable iconDrawable = null;

    if ((dirtyFlags & 0x5L) != 0) {
      // safeUnbox turns a null id into 0. For example, after only setIconResId the flags are 0x2,
      // and 0x2 & 0x5 is 0, so the text is not read again.
      int textResIdValue = ViewDataBinding.safeUnbox(textResId);
      titleText = getRoot().getContext().getString(textResIdValue);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      int iconResIdValue = ViewDataBinding.safeUnbox(iconResId);
      // A model that sets no image (id 0) shows none.
      iconDrawable = iconResIdValue == 0 ? null : ContextCompat.getDrawable(getRoot().getContext(), iconResIdValue);
    }
    // Views are written only after both values are computed; mask 0x6 matches either the icon
    // setter or a full invalidate.
    if ((dirtyFlags & 0x6L) != 0) {
      ImageViewBindingAdapter.setImageDrawable(this.icon, iconDrawable);
    }
    if ((dirtyFlags & 0x5L) != 0) {
      TextViewBindingAdapter.setText(this.titleView, titleText);
    }
  }
}
