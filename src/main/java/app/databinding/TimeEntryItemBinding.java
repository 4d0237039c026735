/*
 * Binds a time-entry row in a constraint layout. It exposes a letter tile, time, primary,
 * secondary and tertiary texts, an invoiced tag and a barrier as typed views, and binds no
 * variables. All seven child views are found by resource id through sViewsWithIds in slots 1 to 7,
 * with the root in slot 0. executeBindings has nothing to write and only clears the invalidate-all
 * flag.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvedex.projects.presentation.ui.view.LetterTileView;

public class TimeEntryItemBinding extends LetterTileBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot number here must match the index the constructor casts, for example slot 1 and
        // LetterTileView.
        sViewsWithIds.put(com.obvedex.projects.R.id.time_entry_letter_tile_view, 1);
        sViewsWithIds.put(com.obvedex.projects.R.id.time_entry_time_text, 2);
        sViewsWithIds.put(com.obvedex.projects.R.id.time_entry_invoiced_tag, 3);
        sViewsWithIds.put(com.obvedex.projects.R.id.barrier, 4);
        sViewsWithIds.put(com.obvedex.projects.R.id.time_entry_primary_text, 5);
        sViewsWithIds.put(com.obvedex.projects.R.id.time_entry_secondary_text, 6);
        sViewsWithIds.put(com.obvedex.projects.R.id.time_entry_tertiary_text, 7);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public TimeEntryItemBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots: the seven id-mapped views plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private TimeEntryItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (LetterTileView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tag on the root once it has been located.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag marks that a pass is due; it is cleared without writing
                // anything.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    protected void executeBindings() {
        // Clearing the flags lets hasPendingBindings report false after the first pass.
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
    // dirty flag
    private long dirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): invalidate all
    flag mapping end*/
}
