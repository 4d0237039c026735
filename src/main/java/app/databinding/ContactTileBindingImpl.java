/*
 * Binds a small tile layout that holds a letter tile view and a text, inside a constraint layout
 * root. The public constructor maps the root's view tree into a three-slot array and passes the
 * typed views to the base class. The layout has no variables and no observed fields, so
 * invalidateAll marks the binding dirty and executeBindings only clears that mark.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvedex.projects.presentation.ui.view.LetterTileView;

public class ContactTileBindingImpl extends LetterTileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root and needs no id; the tile view and the text are found by id and put
        // in slots 1 and 2, which the private constructor reads back by index.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.obvedex.projects.R.id.list_item_simple_contact_letter_tile_view, 1);
        sViewsWithIds.put(com.obvedex.projects.R.id.list_item_simple_contact_text, 2);
    }

    public ContactTileBindingImpl(@Nullable DataBindingComponent bindingComponent, @Nullable View root) {
        // The count of 3 must equal the number of slots read in the private constructor, indices 0
        // to 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ContactTileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LetterTileView) bindings[1]
            , (TextView) bindings[2]
            , (ConstraintLayout) bindings[0]
            );
        // Clearing the root container's tag removes the layout marker, so the view is not bound a
        // second time; setRootTag then ties the root to this binding.
        this.tileContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this binding uses. Setting it makes hasPendingBindings
                // return true until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable ids are checked, so any call reports the variable as set without storing it.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the flags need resetting, because no view values depend on any variable.
            mDirtyFlags = 0;
        }
    }
    // bit flags of the bindings that still have to be executed
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
