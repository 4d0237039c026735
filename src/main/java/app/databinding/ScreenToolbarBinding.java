/*
 * Binds a screen made of a toolbar and an included refreshable list. It has no variables of its
 * own. Slot 0 is the root linear layout, slot 1 the included list binding, and slots 2 to 4 the
 * toolbar views found by id. Bit 0x1 records a change reported by the include and bit 0x2 a full
 * refresh. Each pass only clears the flags and executes the include's bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvedex.projects.R;
import com.obvedex.projects.presentation.ui.view.CenteredToolbarTitleLayout;

public class ScreenToolbarBinding extends ToolbarRefreshableBinding  {

    /**
     * Five slots. The root at index 0 hosts the include at index 1, and indices 2 to 4 come from
     * viewsWithIds.
     */
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(5);
    private static final SparseIntArray viewsWithIds;
    static {
        includes.setIncludes(0, new String[]{"fragment_refreshable_empty_state_recyclerview"}, new int[]{1}, new int[]{R.layout.fragment_refreshable_empty_state_recyclerview});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.toolbar, 2);
        viewsWithIds.put(R.id.small_title_layout, 3);
        viewsWithIds.put(R.id.title, 4);
    }
    // views
    private final LinearLayout rootLayout;

    public ScreenToolbarBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }
    private ScreenToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, id 0, which is the included list. The toolbar views go straight to the
        // parent's fields.
        super(bindingComponent, root, 1
            , (RefreshableListBinding) bindings[1]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[4]
            , (CenteredToolbarTitleLayout) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setContainedBinding(this.refreshableList);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (refreshableList.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 is the full refresh, and the include is invalidated with it.
            dirtyFlags = 0x2L;
        }
        refreshableList.invalidateAll();
        requestRebind();
    }

    /**
     * Only field id 0 on the include sets bit 0x1. Other ids return false.
     */
    private boolean onIncludedChanged(RefreshableListBinding includedData, int includedDataId) {
        switch (includedDataId) {
            case 0 :
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onIncludedChanged((RefreshableListBinding) object, fieldId);
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object value) {
        return true;
    }

    @Override
    protected void executeBindings() {
        // The layout binds nothing of its own, so a pass just clears the flags and runs the
        // include.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.refreshableList);
    }
    // dirtyFlags
    private  long dirtyFlags = 0xffffffffffffffffL;


}
