/*
 * Binds a profile tile, a coloured letter circle and a name text, from two variables: tileColor
 * and tileLetter. Each setter stores its value, sets its dirty bit, notifies the property and
 * requests a rebind. executeBindings snapshots and clears the bits, calls the tile adapter when
 * either value changed, and updates the name text only when the letter changed.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ui.support.CheckBoxBindingAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class LetterTileItemBinding extends ProfileTileBindingBase  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Bits are 0x1 color, 0x2 letter and 0x4 full invalidation. The initial -1 marks everything
     * dirty until the first pass.
     */
    private long dirtyFlags = -1L;

    public LetterTileItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localField, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object data) {
        boolean variableSet = true;
        if (6 == variableId) {
            // The Integer cast lets a null color through; any other non-Integer value throws
            // ClassCastException.
            setTileColor((java.lang.Integer) data);
            }
        else if (64 == variableId) {
            setTileLetter((java.lang.String) data);
            }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setTileColor(java.lang.Integer tileColor) {
        this.tileColor = tileColor;
        synchronized(this) {
            dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setTileLetter(java.lang.String tileLetter) {
        this.tileLetter = tileLetter;
        synchronized(this) {
            dirtyFlags |= 0x2;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.Integer tileColor = this.tileColor;
        java.lang.String tileLetter = this.tileLetter;

        // 0x7 covers color, letter and full invalidation because the adapter takes both values at
        // once. A color-only change (0x1) still passes the current letter.
        if ((dirtyFlags & 0x7) != 0) {
            CheckBoxBindingAdapters.setLetterTileTextAndColor(this.tile, tileLetter, tileColor);
        }
        // 0x6 excludes the color bit, so a color-only change leaves the name alone. The name view
        // shows the same tileLetter string as the tile.
        if ((dirtyFlags & 0x6) != 0) {
            TextViewBindingAdapter.setText(this.nameText, tileLetter);
        }
    }
    private LetterTileItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root RelativeLayout, used as the container field. Slots 1 and 2 are the
        // tile and the name view, found by their binding tags because sViewsWithIds is null.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (com.obvedex.projects.presentation.ui.view.CircleLetterTileView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.container.setTag(null);
        this.tile.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
