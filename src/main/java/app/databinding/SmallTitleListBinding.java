/*
 * Binds a list screen with a title, a RecyclerView and a progress bar to two variables, a loading
 * flag and a title. Each setter stores its value, sets a dirty bit, notifies property listeners
 * and requests a rebind. executeBindings then switches visibility between the list and the
 * progress bar and writes the title text. The bits are 1 for loading, 2 for title and 4 for a full
 * rebind, held under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obvedex.projects.presentation.ui.view.CenteredToolbarTitleLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.binding.ImageUtils;

public class SmallTitleListBinding extends ToolbarListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final CoordinatorLayout mRootLayout;
    private long mDirtyFlags = -1;

    static {
        // No included layouts; slot 0 is the root, slots 1 to 3 are found through their view tags,
        // and the two views below are found by id in slots 4 and 5.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.obvedex.projects.R.id.toolbar, 4);
        sViewsWithIds.put(com.obvedex.projects.R.id.small_title_layout, 5);
    }

    public SmallTitleListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private SmallTitleListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count: nothing observable is watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0, (RecyclerView) bindings[2], (ProgressBar) bindings[3], (LinearLayout) bindings[5], (TextView) bindings[1], (CenteredToolbarTitleLayout) bindings[4]);

        this.recyclerView.setTag(null);
        this.mRootLayout = (CoordinatorLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.progressBar.setTag(null);
        this.titleView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 lies in both the 5 and 6 masks, so a full pass updates visibility and title
            // together.
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (57 == variableId) {
            // The value is unboxed, so it must be a non-null Boolean; ids 57 and 104 are the ones
            // the two setters report to listeners.
            this.setLoading((Boolean) variable);
        } else if (104 == variableId) {
            this.setTitle((String) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setLoading(boolean loading) {
        this.mLoading = loading;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public void setTitle(String title) {
        this.mTitle = title;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(104);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Both variables are read after the flags are cleared; a setter running meanwhile sets a
        // new bit and triggers another pass.
        boolean loading = this.mLoading;

        // Int flags holding 0 or 1; at most one becomes 1, and when no relevant bit is set both
        // stay 0 but are never applied.
        int _showRecycle = 0;
        int _showProgress = 0;

        String title = this.mTitle;

        // the list is shown only when not loading, the progress bar only while loading
        if ((dirtyFlags & 5L) != 0L) {
            if (loading) {
                _showProgress = 1;
            } else {
                _showRecycle = 1;
            }
        }

        // Example: setLoading(true) alone leaves the flags at 1; 1 & 5 = 1, so the progress bar is
        // shown and the list hidden, while 1 & 6 = 0 leaves the title untouched.
        if ((dirtyFlags & 5L) != 0L) {
            ImageUtils.setVisible(this.recyclerView, _showRecycle != 0);
            ImageUtils.setVisible(this.progressBar, _showProgress != 0);
        }

        if ((dirtyFlags & 6L) != 0L) {
            // Runs after setTitle (bit 2) or a full pass (bit 4); a null title is passed to the
            // adapter unchanged.
            TextViewBindingAdapter.setText(this.titleView, title);
        }
    }
}
