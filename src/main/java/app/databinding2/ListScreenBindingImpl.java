/*
 * Binds a layout with a NestedScrollView root, a TextView and a RecyclerView, and hands the latter
 * two to the superclass. It declares no bindable variables. The constructor maps the views, clears
 * the root's tag and requests a first pass, and every pass only resets the dirty state because no
 * view receives a value here.
 */
package app.databinding2;

import com.obvedex.projects.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;


public class ListScreenBindingImpl extends RecyclerTextBinding {

	private static final ViewDataBinding.IncludedLayouts includes = null;
	/**
	 * Maps the title and list view ids to slots 1 and 2 of the array that mapBindings fills; slot
	 * 0 holds the root view.
	 */
	private static final SparseIntArray viewsWithIds;
	private final NestedScrollView scrollView;
	private long dirtyFlags;

	public ListScreenBindingImpl(DataBindingComponent bindingComponent, View view) {
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, includes, viewsWithIds));
	}

	private ListScreenBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArray) {
		super(bindingComponent, view, 0, (RecyclerView)objArray[2], (TextView)objArray[1]);
		dirtyFlags = -1L;
		scrollView = (NestedScrollView)objArray[0];
		scrollView.setTag(null);
		setRootTag(view);
		invalidateAll();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			return this.dirtyFlags != 0L;
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			this.dirtyFlags = 1L;
		}
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int i, Object object, int i2) {
		return false;
	}

	@Override
	public boolean setVariable(int i, Object object) {
		return true;
	}

	@Override
	protected void executeBindings() {
		synchronized (this) {
			this.dirtyFlags = 0L;
		}
	}

	static {
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.titleText, 1);
		viewsWithIds.put(R.id.recyclerView, 2);
	}
}
