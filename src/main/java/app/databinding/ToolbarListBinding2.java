/*
 * Concrete binding for a coordinator layout holding a toolbar title, a small title layout, a title
 * text and a list, with no bound variables. mapBindings fills five slots, four from sViewsWithIds
 * plus the root at 0, and the constructor passes slots 1 to 4 on to ToolbarRecyclerBinding. Its
 * dirty state is a single flag that invalidateAll sets and executeBindings clears without touching
 * any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obvedex.projects.presentation.ui.view.CenteredToolbarTitleLayout;

public class ToolbarListBinding2 extends ToolbarRecyclerBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;
	private final CoordinatorLayout mboundView0;
	private long mDirtyFlags = -1L;
	public ToolbarListBinding2(androidx.databinding.DataBindingComponent
			bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent
				, root, 5, sIncludes,
						sViewsWithIds));
	}
	private ToolbarListBinding2(androidx.databinding.DataBindingComponent
			bindingComponent,
			View root, Object[] bindings) {
		// A local field count of 0 matches onFieldChange, which observes nothing and always
		// returns false.
		super(bindingComponent, root, 0


				, (RecyclerView) bindings[4]
				, (LinearLayout) bindings[2]
				, (TextView) bindings[3]
				, (CenteredToolbarTitleLayout) bindings[1]
		);
		this.mboundView0 = (CoordinatorLayout) bindings[0];
		this.mboundView0.setTag(null);
		setRootTag(root);
		invalidateAll();
	}
	@Override
	protected boolean onFieldChange(
			int localFieldId, Object object, int fieldId) {
		return false ;
	}
	@Override
	public boolean setVariable(int variableId, Object variable) {
		return true;
	}
	@Override
	public void invalidateAll() {
		synchronized(this) {
			mDirtyFlags = 1L ;
		}
		requestRebind();
	}
	static {
		// No included layouts, so null is passed in place of an include table.
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put( com.obvedex.projects.R.id.toolbar
				, 1);
		sViewsWithIds.put( com.obvedex.projects.R.id.small_title_layout
				, 2);
		sViewsWithIds.put( com.obvedex.projects.R.id.title
				, 3);
		sViewsWithIds.put( com.obvedex.projects.R.id.list
				, 4);
	}
	@Override
	protected void executeBindings() {
		synchronized(this) {
			mDirtyFlags = 0L ;
		}
	}
	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0L) {
				return true;
			}
		}
		return false;
	}
}
