/*
 * Base binding for a layout whose only referenced view is an Epoxy recycler view; the field is
 * final and is set once by the subclass constructor.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;

@SuppressWarnings("unchecked")
public abstract class RecyclerBinding2 extends ViewDataBinding {
  @NonNull
  public final EpoxyRecyclerView recyclerView;

  protected RecyclerBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      EpoxyRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }
}
