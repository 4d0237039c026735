/*
 * Implements the letter tile binding. Each setter stores a value, sets its bit in mDirtyFlags and
 * schedules a rebind. executeBindings applies only the parts whose bit, or the rebind-all bit
 * 0x10, is set. descriptionText fills titleView and decides its visibility, titleText fills
 * subtitleView and together with countValue feeds the letter tile, and subtitleText fills
 * countView.
 */
package app.databinding2;

import com.obvedex.projects.BR;

import com.obvedex.projects.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.ImageUtils;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class LetterTileBindingImpl extends LetterTileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // labelView in slot 5 is looked up by this id; it is the one mapped view whose tag the
        // constructor leaves as it is.
        sViewsWithIds.put(R.id.label, 5);
    }

    // views
    @NonNull
    private final LinearLayout root;

    public LetterTileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 the LinearLayout root, 1 letterTile, 2 subtitleView, 3 countView, 4
        // titleView, 5 labelView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private LetterTileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[4]
                , (com.obvedex.projects.presentation.ui.view.LetterTileView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[5]
        );
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.titleView.setTag(null);
        this.letterTile.setTag(null);
        this.subtitleView.setTag(null);
        this.countView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bits: 0x1 descriptionText, 0x2 count, 0x4 subtitleText, 0x8 titleText, 0x10 rebind all.
     */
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
            mDirtyFlags = 16;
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
        if (BR.descriptionText == variableId) {
            setDescriptionText((java.lang.CharSequence) variable);
        } else if (BR.count == variableId) {
            setCount((java.lang.Integer) variable);
        } else if (BR.subtitle == variableId) {
            // The BR.subtitle id selects setSubtitleText, and that setter also reports its change
            // under BR.subtitle.
            setSubtitleText((java.lang.CharSequence) variable);
        } else if (BR.titleText == variableId) {
            setTitleText((java.lang.CharSequence) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDescriptionText(@Nullable CharSequence DescriptionText) {
        this.descriptionText = DescriptionText;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.descriptionText);
        super.requestRebind();
    }

    @Override
    public void setCount(@Nullable Integer Count) {
        this.countValue = Count;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.count);
        super.requestRebind();
    }

    @Override
    public void setSubtitleText(@Nullable CharSequence SubtitleText) {
        this.subtitleText = SubtitleText;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.subtitle);
        super.requestRebind();
    }

    @Override
    public void setTitleText(@Nullable CharSequence TitleText) {
        this.titleText = TitleText;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.titleText);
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
        java.lang.CharSequence descriptionText = this.descriptionText;
        java.lang.Integer countValue = this.countValue;
        java.lang.CharSequence subtitleText = this.subtitleText;
        java.lang.CharSequence titleText = this.titleText;
        boolean hasDescription = false;

        if ((dirtyFlags & 0x11L) != 0) {
            // TextUtils.isEmpty is true for null and for a zero-length text, and either case
            // passes false to setVisible below.
            hasDescription = !android.text.TextUtils.isEmpty(descriptionText);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // titleView's text and visibility sit under the same mask, so they always change
            // together.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, descriptionText);
            ImageUtils.setVisible(this.titleView, hasDescription);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // The tile depends on two variables, so mask 0x1a covers count (0x2), titleText (0x8)
            // and 0x10. Example: setCount(3) alone gives 0x2, which passes here but fails 0x11,
            // 0x18 and 0x14, so only setLetterTile runs.
            ImageUtils.setLetterTile(this.letterTile, titleText, countValue);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // subtitleView shows titleText and is reset on a titleText change or a full rebind.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, titleText);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // countView shows subtitleText, not countValue.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countView, subtitleText);
        }
    }
}
