/*
 * Binds two strings to one text view. When the second text is non-null, both are formatted into
 * the label_clients string resource; otherwise the first text is shown alone. Each setter sets its
 * bit and schedules a rebind. Because both values feed one view, any dirty bit makes
 * executeBindings recompute the whole text.
 */
package app.databinding2;

import com.obvedex.projects.BR;

import com.obvedex.projects.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class TextPairBindingImpl extends TextPairBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    private final TextView textView;

    public TextPairBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 the ConstraintLayout root, 1 the text view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private TextPairBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.textView = (TextView) bindings[1];
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private long mDirtyFlags = -1L;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bits: 0x1 firstText, 0x2 secondText, 0x4 rebind all.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The layout's variables: the date (first text) and the duration (second text).
        if (BR.date == variableId) {
            setFirstText((java.lang.String) variable);
        } else if (BR.duration == variableId) {
            setSecondText((java.lang.String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setFirstText(@Nullable String FirstText) {
        this.firstText = FirstText;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.date);
        super.requestRebind();
    }

    public void setSecondText(@Nullable String SecondText) {
        this.secondText = SecondText;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.duration);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setter that runs later keeps its bit for the
        // next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String firstText = this.firstText;
        java.lang.String secondText = this.secondText;
        boolean firstAndSecond = false;
        String displayText = null;

        if ((dirtyFlags & 0x7L) != 0) {
            // Only secondText picks the branch, so a null firstText with a non-null secondText
            // still takes the formatted one; 0x10 (second present) or 0x8 (absent) is set in the
            // local copy.
            firstAndSecond = (secondText != null);
            if ((dirtyFlags & 0x7L) != 0) {
                if (firstAndSecond) {
                    dirtyFlags = dirtyFlags | 0x10;
                } else {
                    dirtyFlags = dirtyFlags | 0x8;
                }
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {
            if ((dirtyFlags & 0x10L) != 0) {
                // Both texts are passed to getString as format arguments, first then second.
                // Example: with both set, the dirty value gains 0x10 and the resource is
                // formatted, while after setSecondText(null) it gains 0x8 and displayText stays
                // null here.
                displayText = textView.getResources().getString(R.string.label_clients, firstText, secondText);
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Without a second text only the first one is shown
            if (!firstAndSecond) {
                displayText = firstText;
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Any of the three bits resets the text, so changing either variable rewrites the
            // whole label.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, displayText);
        }
    }
}
