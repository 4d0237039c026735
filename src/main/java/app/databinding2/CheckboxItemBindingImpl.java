/*
 * Concrete binding for the checkable row: it finds the check box and two text views by id in the
 * inflated tree and has no bound variables. Its rebind cycle therefore only clears a single dirty
 * bit. The constructor maps the views, tags the root and then marks everything dirty, so the first
 * pending-bindings pass runs once.
 */
package app.databinding2;

import com.obvedex.projects.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public class CheckboxItemBindingImpl extends CheckboxItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Maps each view id to its slot in the bindings array; slot 0 is the root, which is why
    // mapBindings is asked for 4 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.checkBox, 1);
    sViewsWithIds.put(R.id.titleView, 2);
    sViewsWithIds.put(R.id.subtitleView, 3);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Every bit is set until the constructor's invalidateAll narrows the value to 0x1.
   */
  private long dirtyFlags = -1L;

  public CheckboxItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private CheckboxItemBindingImpl(@Nullable DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (CheckBox) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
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
    // There are no layout variables, so every id is reported as accepted without storing anything.
    boolean variableSet = true;
    return variableSet;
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
    // There is nothing to push into views, so the pass only resets the flags, after which
    // hasPendingBindings returns false.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
