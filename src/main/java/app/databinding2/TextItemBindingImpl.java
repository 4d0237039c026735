/*
 * Wraps an included list_item_projects layout inside a frame and forwards three variables to that
 * layout's LetterTileBinding. Setters mark bit 0x1 for count, 0x2 for subtitle and 0x4 for title,
 * with 0x8 as the full-invalidate bit. executeBindings pushes the changed values into the child
 * binding and then runs the child's own bindings in the same pass. Invalidation and pending checks
 * are passed on to the child, so parent and child stay in step.
 */
package app.databinding2;

import com.obvedex.projects.BR;

import com.obvedex.projects.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public class TextItemBindingImpl extends TextItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(2);

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0, the frame, includes list_item_projects, whose binding lands in slot 1 of the
    // bindings array.
    sIncludes.setIncludes(0, new String[]{"list_item_projects"}, new int[]{1}, new int[]{R.layout.list_item_projects});
    sViewsWithIds = null;
  }

  @NonNull
  private final FrameLayout frame;

  @NonNull
  private final LetterTileBinding itemBinding;

  private long dirtyFlags = -1L;

  public TextItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private TextItemBindingImpl(@Nullable DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
    );
    this.itemBinding = (LetterTileBinding) bindings[1];
    // Registering the child makes its rebind requests go through this binding.
    setContainedBinding(this.itemBinding);
    this.frame = (FrameLayout) bindings[0];
    this.frame.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x8L;
    }
    // The child is invalidated as well, so a full refresh redraws the included layout even if none
    // of the three variables changed.
    this.itemBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the child counts as pending here, because this binding's pass is what runs
    // it.
    if (itemBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
      if (BR.avatarColor == variableId) {
        setCount((Integer) variable);
      }
      else if (BR.projectName == variableId) {
        setSubtitle((CharSequence) variable);
      }
      else if (BR.clientName == variableId) {
        setTitle((CharSequence) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  public void setCount(@Nullable Integer count) {
    this.count = count;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.count);
    super.requestRebind();
  }

  public void setSubtitle(@Nullable CharSequence subtitle) {
    this.subtitle = subtitle;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.subtitle);
    super.requestRebind();
  }

  public void setTitle(@Nullable CharSequence title) {
    this.title = title;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.title);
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
    Integer count = this.count;
    CharSequence subtitle = this.subtitle;
    CharSequence title = this.title;

    // Mask 0xc means title or a full invalidate; likewise 0x9 covers count and 0xa covers
    // subtitle. For example, setCount alone gives 0x1, so only setCount is forwarded.
    if ((dirtyFlags & 0xcL) != 0) {
      this.itemBinding.setTitleText(title);
    }
    if ((dirtyFlags & 0x9L) != 0) {
      this.itemBinding.setCount(count);
    }
    if ((dirtyFlags & 0xaL) != 0) {
      this.itemBinding.setSubtitleText(subtitle);
    }
    // Runs the child's bindings after the setters above, so the values just forwarded appear in
    // this same pass.
    executeBindingsOn(itemBinding);
  }
}
