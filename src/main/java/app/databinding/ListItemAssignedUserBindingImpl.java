/*
 * Binds the assigned-user row, with mapBindings filling four slots: the root in slot 0 and the
 * tile and both texts found by id in slots 1 to 3. The root goes to the superclass's rootLayout
 * field rather than a private field. With no variables, invalidateAll only marks the binding dirty
 * and executeBindings only clears that mark.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.obvedex.projects.R;
import com.obvedex.projects.presentation.ui.view.CircleLetterTileView;

public class ListItemAssignedUserBindingImpl extends ListItemAssignedUserBinding  {

    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The slot numbers here fix which cast each view gets in the private constructor: tile 1,
        // name 2, role 3.
        sViewsWithIds.put(R.id.assigned_user_letter_tile_view, 1);
        sViewsWithIds.put(R.id.user_name_text, 2);
        sViewsWithIds.put(R.id.user_role_text, 3);
    }
    private long mDirtyFlags = -1L;


    public ListItemAssignedUserBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListItemAssignedUserBindingImpl(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CircleLetterTileView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (ConstraintLayout) bindings[0]
            );
        // Uses the superclass field, already set by the super call above, to clear the root's
        // binding marker.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Only one dirty bit exists because no variable or field is tracked.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Nothing else runs here. Text and tile contents come from callers writing to the public
        // view fields.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
