/*
 * Binds a label, a selection flag and an expanded flag, held by ViewTextBinding, to a text view, a
 * divider and the LinearLayout root. Each setter stores its value, sets one bit of mDirtyFlags,
 * notifies a property id and requests a rebind, and setVariable routes ids 41, 119 and 90 to those
 * setters. executeBindings clears the mask and touches only the views whose bit, or the full-pass
 * bit 0x8, is set. The label goes to the text view, mHighlighted to the divider's visibility and
 * mSelected to the root's visibility.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.ImageUtils;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * <p>This class binds a label text, a divider and the row container to boolean flags.
 */

@SuppressWarnings("deprecation")
public class ToggleLabelBinding extends ViewTextBinding {

    @Nullable private static final IncludedLayouts sIncludes;
    @Nullable private static final SparseIntArray sViewsWithIds;

    static {
        // With no includes and no id map, the three views are collected by binding tag: the root
        // at slot 0, the divider at 1 and the text at 2.
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull private final LinearLayout rootLayout;

    /**
     * Bits: 0x1 label, 0x2 flag, 0x4 expanded, 0x8 full invalidation. Starting at -1 leaves
     * everything pending until the first pass.
     */
    private long mDirtyFlags = -1L;

    public ToggleLabelBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private ToggleLabelBinding(
            final DataBindingComponent bindingComponent,
            final View view,
            final Object[] bindings) {
        super(bindingComponent, view, 0,
                (View) bindings[1],
                (TextView) bindings[2]
        );
        divider.setTag(null);
        valueText.setTag(null);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting only 0x8 is enough, because each of the three view masks in executeBindings
            // includes that bit.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public void setLabel(@Nullable final String Label) {
        this.mLabel = Label;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public void setExpanded(final boolean Expanded) {
        // The expanded value is kept in mHighlighted, which executeBindings passes to
        // ImageUtils.setVisible for the divider. Property id 90 is the one setVariable routes
        // here.
        this.mHighlighted = Expanded;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    public void setFlag(final boolean Flag) {
        // Stored in mSelected, which executeBindings passes to ImageUtils.setVisible for the root
        // layout.
        this.mSelected = Flag;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(119);
        super.requestRebind();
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
            final int variable,
            @Nullable final Object value) {
        boolean handled = true;
        if (41 == variable) {
            setLabel((String) value);
        } else if (119 == variable) {
            // The Boolean cast is unboxed for setFlag and setExpanded, so a null value throws
            // NullPointerException, while a null label is accepted and stored.
            setFlag((Boolean) value);
        } else if (90 == variable) {
            setExpanded((Boolean) value);
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    protected void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        final String Label = this.mLabel;
        final boolean Flag = this.mSelected;
        final boolean Expanded = this.mHighlighted;
        // 0x9 covers label or full pass, 0xA flag or full pass, and 0xC expanded or full pass. For
        // example, setExpanded(true) after the first pass leaves 0x4, so only the divider's
        // visibility is recomputed and the label and root stay as they are.
        final long dirtyFlagsOrLabel = (dirtyFlags & 0x9L);
        final long dirtyFlagsOrLabelOrFlag = (dirtyFlags & 0xAL);
        if ((dirtyFlags & 0xCL)!= 0) {
            ImageUtils.setVisible(divider, Expanded);
        }
        if (dirtyFlagsOrLabel != 0) {
            TextViewBindingAdapter.setText(valueText, Label);
        }
        if (dirtyFlagsOrLabelOrFlag != 0) {
            ImageUtils.setVisible(rootLayout, Flag);
        }
    }
}
