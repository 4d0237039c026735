/*
 * Shows a separate empty view in place of this list whenever its adapter has no items. The check
 * reruns after each adapter swap, each new empty view and each count-changing adapter
 * notification. Nothing is toggled until both an empty view and an adapter are set.
 */
package com.obvedex.projects.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptySupportingRecyclerView extends RecyclerView {

  /**
   * Only the notifications that can change the item count are overridden; moves and in-place item
   * changes keep the count.
   */
  private final AdapterDataObserver adapterObserver = new AdapterDataObserver() {

    @Override
    public void onChanged() {
      updateEmptyState();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
      updateEmptyState();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
      updateEmptyState();
    }
  };

  private View emptyView;

  public EmptySupportingRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public View getEmptyView() {
    return emptyView;
  }

  @Override
  public void setAdapter(Adapter adapter) {
    // Unregistering from the old adapter first stops its later changes from flipping this view's
    // visibility.
    Adapter oldAdapter = getAdapter();
    if (oldAdapter != null) {
      oldAdapter.unregisterAdapterDataObserver(adapterObserver);
    }
    super.setAdapter(adapter);
    if (adapter != null) {
      adapter.registerAdapterDataObserver(adapterObserver);
    }
    updateEmptyState();
  }

  public void setEmptyView(View emptyView) {
    this.emptyView = emptyView;
    updateEmptyState();
  }

  void updateEmptyState() {
    if (emptyView != null && getAdapter() != null) {
      boolean showEmptyView = (getAdapter().getItemCount() == 0);
      emptyView.setVisibility(showEmptyView ? VISIBLE : GONE);
      setVisibility(showEmptyView ? GONE : VISIBLE);
    }
  }
}
