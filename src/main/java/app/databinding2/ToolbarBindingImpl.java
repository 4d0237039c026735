/*
 * Concrete binding for a coordinator layout that finds its toolbar, container, title text and
 * recycler view by id and has no bound variables. The constructor maps the views, hands them to
 * the base class, tags the root and invalidates. Later rebind passes only clear the dirty bit.
 */
package app.databinding2;

import com.obvedex.projects.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.obvedex.projects.presentation.ui.view.CenteredToolbarTitleLayout;


public class ToolbarBindingImpl extends ToolbarBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // These slot numbers must agree with the constructor's casts: toolbar 1, container 2, title 3,
    // recycler 4, with the coordinator root at 0, which is why mapBindings asks for 5 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.container, 2);
    sViewsWithIds.put(R.id.titleText, 3);
    sViewsWithIds.put(R.id.recyclerView, 4);
  }

  @NonNull
  private final CoordinatorLayout coordinator;

  private long dirtyFlags = -1L;

  public ToolbarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ToolbarBindingImpl(@Nullable DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The base constructor takes the views in a different order from their slots, so the indices
    // here read 4, 2, 3, 1.
    super(bindingComponent, root, 0
        , (EpoxyRecyclerView) bindings[4]
        , (LinearLayout) bindings[2]
        , (TextView) bindings[3]
        , (CenteredToolbarTitleLayout) bindings[1]
        );
    this.coordinator = (CoordinatorLayout) bindings[0];
    this.coordinator.setTag(null);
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
    // With no variables, every id is answered true and nothing changes.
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
    // Clearing the flag is the pass's only effect, and it makes hasPendingBindings return false
    // afterward.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
