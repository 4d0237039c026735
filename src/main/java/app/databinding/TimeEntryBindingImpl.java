/*
 * Wires two click listeners of a card-style onboarding view to its buttons. Each setter stores the
 * listener, sets its bit (next 0x1, previous 0x2) and requests a rebind. executeBindings then
 * attaches previousClickListener to confirmButton and nextClickListener to closeButton.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TimeEntryBindingImpl extends OnboardingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * The two text views are found by id at indexes 3 and 4; the buttons and the card root are
     * tagged views at indexes 0 to 2.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.obvedex.projects.R.id.time_entry_primary_text, 3);
        sViewsWithIds.put(com.obvedex.projects.R.id.time_entry_secondary_text, 4);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView card;

    public TimeEntryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TimeEntryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The bindings array is indexed so that the button at 2 becomes confirmButton and the
        // image button at 1 becomes closeButton.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Only views that receive bound values, plus the root, had binding tags to clear.
        this.confirmButton.setTag(null);
        this.card = (androidx.cardview.widget.CardView) bindings[0];
        this.card.setTag(null);
        this.closeButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is in both masks, so the first pass attaches both listeners, which are null
                // until set.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Id 69 is the next listener and id 66 the previous one; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (69 == variableId) {
            setNextClickListener((android.view.View.OnClickListener) variable);
        }
        else if (66 == variableId) {
            setPreviousClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNextClickListener(@Nullable android.view.View.OnClickListener NextClickListener) {
        this.nextClickListener = NextClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }
    @Override
    public void setPreviousClickListener(@Nullable android.view.View.OnClickListener PreviousClickListener) {
        this.previousClickListener = PreviousClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are swapped out under the lock, and the fields are copied to locals so that a pass
        // uses one consistent pair.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener nextClickListener = this.nextClickListener;
        android.view.View.OnClickListener previousClickListener = this.previousClickListener;

        // 0x6 is previous-listener or full invalidate; for example, setting only the next listener
        // (0x1) leaves confirmButton untouched.
        if ((dirtyFlags & 0x6L) != 0) {
                this.confirmButton.setOnClickListener(previousClickListener);
        }
        // 0x5 is next-listener or full invalidate.
        if ((dirtyFlags & 0x5L) != 0) {
                this.closeButton.setOnClickListener(nextClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
            flag 0 (0x1L): nextClickListener
            flag 1 (0x2L): previousClickListener
            flag 2 (0x4L): null
    flag mapping end*/
}
