/*
 * Binds a quote list row that has no variables. The constructor maps five slots, passes a dot
 * view, the number, amount and description texts and the ConstraintLayout root to
 * QuoteListItemBinding, and schedules one pass. executeBindings only clears the dirty mask, so
 * after that first pass hasPendingBindings returns false and later setVariable calls change
 * nothing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvedex.projects.R;
import com.obvedex.projects.presentation.ui.view.DotView;

@SuppressWarnings("deprecation")
public class QuoteListItemBinding2 extends QuoteListItemBinding {
    @Nullable private static final IncludedLayouts sIncludes;
    @Nullable private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 0 is the root, and the four id-bearing children take slots 1 to 4, which the
        // private constructor reads back by index.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.list_item_dot_view, 1);
        sViewsWithIds.put(R.id.quote_number_text, 2);
        sViewsWithIds.put(R.id.quote_amount_text, 3);
        sViewsWithIds.put(R.id.quote_description_text, 4);
    }

    /**
     * Starting at -1 marks the binding pending until invalidateAll sets 0x1 and the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public QuoteListItemBinding2(
            final DataBindingComponent bindingComponent,
            final View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private QuoteListItemBinding2(final DataBindingComponent bindingComponent, final View view, final Object[] bindings) {
        // The superclass takes the slots in its own order (1, 3, 4, 2, 0), not in id-map order.
        // Three of them are TextViews, so reordering them here compiles but puts texts in the
        // wrong fields.
        super(bindingComponent, view, 0,
                (DotView) bindings[1],
                (TextView) bindings[3],
                (TextView) bindings[4],
                (TextView) bindings[2],
                (ConstraintLayout) bindings[0]);

        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The check and its result stay inside the lock, so the answer matches the mask at the
            // moment it is read.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(
            @SuppressWarnings("unused") int localFieldID,
            @SuppressWarnings("unused") Object object,
            @SuppressWarnings("unused") int fieldID) {
        return false;
    }

    @Override
    public boolean setVariable(@SuppressWarnings("unused") int variable, @SuppressWarnings("unused") @Nullable Object value) {
        // Every variable id is reported as handled and no value is kept.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0x0L;
        }
    }
}
