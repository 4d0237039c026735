/*
 * Binds two numbers, two strings and a click listener onto a framed item that has a label, an
 * image and a secondary text view. Each setter records its variable and ORs one bit into
 * dirtyFlags: amount 0x1, subtitle 0x2, label 0x4, total 0x8, listener 0x10, and 0x20 for a full
 * invalidate. executeBindings snapshots the bits and recomputes only the outputs whose inputs
 * changed. The image is loaded from a string formatted out of the two numbers and a key, and the
 * label view falls back to the subtitle when the label is empty.
 */
package app.databinding2;

import com.obvedex.projects.BR;

import com.obvedex.projects.R;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.binding.MapsApiKeyKt;
import app.ui.binding.ImageUtils;

public class TextImageBindingImpl extends TextImageBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final FrameLayout frame;

  @NonNull
  private final TextView labelText;

  private long dirtyFlags = -1L;

  public TextImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Uses four slots: the frame root at 0, the image at 1, the label at 2 and the secondary text
    // at 3.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private TextImageBindingImpl(@Nullable DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[2]
        , (ImageView) bindings[1]
        );
    this.labelView.setTag(null);
    this.iconView.setTag(null);
    this.frame = (FrameLayout) bindings[0];
    this.frame.setTag(null);
    this.labelText = (TextView) bindings[3];
    this.labelText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x20 is part of every mask in executeBindings (0x29, 0x26, 0x24, 0x22, 0x30), so a full
        // invalidate rebinds every view.
        dirtyFlags = 0x20L;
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
      // secondaryText maps to setSubtitle. Each branch casts its value, so a value of the wrong
      // type throws ClassCastException.
      if (BR.amount == variableId) {
        setAmount((Double) variable);
      }
      else if (BR.secondaryText == variableId) {
        setSubtitle((String) variable);
      }
      else if (BR.label == variableId) {
        setLabel((String) variable);
      }
      else if (BR.total == variableId) {
        setTotal((Double) variable);
      }
      else if (BR.clickListener == variableId) {
        setOnClick((View.OnClickListener) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  public void setAmount(@Nullable Double amount) {
    this.amount = amount;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.amount);
    super.requestRebind();
  }

  public void setSubtitle(@Nullable String subtitle) {
    this.subtitle = subtitle;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.secondaryText);
    super.requestRebind();
  }

  public void setLabel(@Nullable String label) {
    this.label = label;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.label);
    super.requestRebind();
  }

  public void setTotal(@Nullable Double total) {
    this.total = total;
    synchronized(this) {
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.total);
    super.requestRebind();
  }

  public void setOnClick(@Nullable View.OnClickListener clickListener) {
    this.clickListener = clickListener;
    synchronized(this) {
      dirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.clickListener);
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
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    Double amount = this.amount;
    String subtitle = this.subtitle;
    String label = this.label;
    Double total = this.total;
    View.OnClickListener clickListener = this.clickListener;

    String labelViewText = null;
    boolean labelIsEmpty = false;
    boolean labelTextVisible = false;
    String imageSource = null;

    // Mask 0x29 fires on amount, total or a full invalidate. For example, setTotal alone gives 0x8
    // & 0x29 = 0x8, so the image source is rebuilt from both values.
    if ((dirtyFlags & 0x29L) != 0) {
      // Null numbers become 0.0, so String.valueOf yields "0.0" rather than "null".
      double amountValue = ViewDataBinding.safeUnbox(amount);
      double totalValue = ViewDataBinding.safeUnbox(total);
      String amountString = String.valueOf(amountValue);
      String totalString = String.valueOf(totalValue);
      // image source formatted from both values and the key, empty when no key is available
      imageSource = String.format(iconView.getResources().getString(R.string.amount_total_format),
          amountString, totalString,
          MapsApiKeyKt.getGoogleMapsApiKey(getRoot().getContext()) == null ? "" : MapsApiKeyKt.getGoogleMapsApiKey(getRoot().getContext()));
    }
    if ((dirtyFlags & 0x26L) != 0) {
        // TextUtils.isEmpty treats null and a zero-length string alike.
        labelIsEmpty = TextUtils.isEmpty(label);
        if((dirtyFlags & 0x26L) != 0) {
          if(labelIsEmpty) {
              dirtyFlags |= 0x200L;
          }
          else {
              dirtyFlags |= 0x100L;
          }
        }
        // Only a label change (0x4) or a full invalidate decides the secondary text's visibility;
        // a subtitle change leaves it as it is.
        if ((dirtyFlags & 0x24L) != 0) {
          labelTextVisible = !labelIsEmpty;
        }
    }
    if ((dirtyFlags & 0x26L) != 0) {
      // The label is shown when it has text. For example, with label null and subtitle "Draft",
      // the label view shows "Draft".
      labelViewText = labelIsEmpty ? subtitle : label;
    }
    if ((dirtyFlags & 0x26L) != 0) {
      TextViewBindingAdapter.setText(this.labelView, labelViewText);
    }
    if ((dirtyFlags & 0x29L) != 0) {
      // The image request is made again whenever the source string may have changed.
      ImageUtils.loadImage(this.iconView, imageSource, null, null, null, Boolean.TRUE, null);
    }
    // 0x30 covers only the listener bit and a full invalidate, so the frame's listener is reset
    // just when it changed; a null listener clears it.
    if ((dirtyFlags & 0x30L) != 0) {
        this.frame.setOnClickListener(clickListener);
    }
    if ((dirtyFlags & 0x24L) != 0) {
      ImageUtils.setVisible(this.labelText, labelTextVisible);
    }
    // The secondary text view always gets the raw subtitle, even while it is hidden because a
    // label is present.
    if ((dirtyFlags & 0x22L) != 0) {
      TextViewBindingAdapter.setText(this.labelText, subtitle);
    }
  }
}
