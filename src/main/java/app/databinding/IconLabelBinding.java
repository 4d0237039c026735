/*
 * Binds an icon, a title and a subtitle, held by the ImageTitleBinding superclass, to three child
 * views of a LinearLayout root. Each setter stores its value, sets one bit in mDirtyFlags,
 * notifies its property id and requests a rebind, and setVariable routes the same ids to those
 * setters. executeBindings snapshots and clears the mask, then updates only the views whose own
 * bit, or the full-invalidation bit 0x8, is set.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * <p>This class binds an icon together with a title and a subtitle.
 */
@SuppressWarnings("deprecation")
public class IconLabelBinding extends ImageTitleBinding {

    @Nullable private static final IncludedLayouts sIncludes;
    @Nullable private static final SparseIntArray sViewsWithIds;

    static {
        // With no includes and no id map, every view is collected by binding tag, giving four
        // slots with the root at slot 0.
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull private final LinearLayout rootLayout;

    /**
     * Bits: 0x1 title, 0x2 subtitle, 0x4 icon, 0x8 full invalidation. Starting at -1 keeps
     * everything pending until the first pass.
     */
    private long mDirtyFlags = -1L;

    public IconLabelBinding(
            @NonNull final DataBindingComponent bindingComponent,
            @NonNull final View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private IconLabelBinding(
            final DataBindingComponent bindingComponent,
            final View view,
            final Object[] bindings) {
        super(bindingComponent, view, 0,
                (ImageView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3]
        );
        iconView.setTag(null);
        titleView.setTag(null);
        subtitleView.setTag(null);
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
            // Setting only 0x8 is enough, because each view's mask in executeBindings includes
            // that bit.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public void setIcon(@Nullable final Drawable Icon) {
        this.mIcon = Icon;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // Property id 23 is the one setVariable routes back to setIcon, in the same way that 76
        // and 86 pair with the title and subtitle setters.
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public void setTitle(@Nullable final String Title) {
        this.mTitle = Title;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(76);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(@Nullable final String Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(86);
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
        // A value of the wrong type for its id fails the cast, while null values are stored and
        // passed on to the adapters.
        if (76 == variable) {
            setTitle((String) value);
        } else if (86 == variable) {
            setSubtitle((String) value);
        } else if (23 == variable) {
            setIcon((Drawable) value);
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    protected void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final String Title = this.mTitle;
        final String Subtitle = this.mSubtitle;
        final Drawable Icon = this.mIcon;
        // 0x9 means title or full pass, 0xA subtitle or full pass, and 0xC icon or full pass. For
        // example, after setSubtitle("x") the mask is 0x2, so only 0xA matches and the subtitle
        // view alone is rewritten.
        long dirtyFlagsOrTitle = (dirtyFlags & 0x9L);
        long dirtyFlagsOrTitleOrSubtitle = (dirtyFlags & 0xAL);
        if ((dirtyFlags & 0xCL)!= 0) {
            ImageViewBindingAdapter.setImageDrawable(iconView, Icon);
        }
        if (dirtyFlagsOrTitle != 0) {
            TextViewBindingAdapter.setText(titleView, Title);
        }
        if (dirtyFlagsOrTitleOrSubtitle != 0) {
            TextViewBindingAdapter.setText(subtitleView, Subtitle);
        }
    }
}
