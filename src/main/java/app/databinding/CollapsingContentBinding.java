/*
 * Binds the collapsing content row, which has no variables and no observed fields. The constructor
 * maps five slots, passes the root layout, the three texts and the details button to
 * ImageButtonRowBinding, and schedules one pass. With nothing to bind, executeBindings only clears
 * the dirty mask, so hasPendingBindings reports pending work until that first pass has run.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvedex.projects.R;

/**
 * <p>This binding class binds the collapsing content layout: a primary, a secondary
 * and a tertiary text and a details button.
 */

@SuppressWarnings("deprecation")
public class CollapsingContentBinding extends ImageButtonRowBinding {

    /**
     * Constants representing the inclusions and identifiers for views
     * within your data-binding layout.
     */
    @Nullable private static final IncludedLayouts sIncludes;

    @Nullable private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 0 is the root, and the four id-bearing children take slots 1 to 4, which the
        // private constructor reads back by index.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.collapsing_content_primary_text,1);
        sViewsWithIds.put(R.id.collapsing_content_secondary_text,2);
        sViewsWithIds.put(R.id.collapsing_content_tertiary_text,3);
        sViewsWithIds.put(R.id.collapsing_content_details_button,4);
    }

    /**
     * Variable used to track changes to data binding fields
     * within your data-binding layout.
     */
    private long mDirtyFlags = -1L;

    public CollapsingContentBinding(
            final DataBindingComponent bindingComponent,
            final View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private CollapsingContentBinding(
            final DataBindingComponent bindingComponent,
            final View view,
            final Object[] bindings) {

        // Zero observed local fields are registered, which is why onFieldChange can return false
        // for every call.
        super(bindingComponent, view, 0,
                (ImageButton) bindings[4],
                (TextView) bindings[1],
                (RelativeLayout) bindings[0],
                (TextView) bindings[2],
                (TextView) bindings[3]
        );
        rowLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit this class uses, and it only marks that a pass is due.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(
            @SuppressWarnings("unused") final int localFieldID,
            @SuppressWarnings("unused") final Object object,
            @SuppressWarnings("unused") final int fieldID) {
        return false;
    }

    @Override
    public boolean setVariable(
            @SuppressWarnings("unused") final int variable,
            @SuppressWarnings("unused") @Nullable final Object value) {
        // Reports every variable id as handled and stores nothing.
        return true;
    }

    @Override
    protected void executeBindings() {
        // No value is applied to any view; clearing the mask is what makes hasPendingBindings
        // return false afterwards.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
