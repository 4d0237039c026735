/*
 * Binds a contact-style list row made of a letter tile, a label, an avatar image and a clickable
 * root. The row has four variables: count, title, click listener and checked. Each setter stores
 * the value, sets a dirty bit (0x1 count, 0x2 title, 0x4 listener, 0x8 checked; 0x10 full
 * refresh), notifies observers and requests a rebind. executeBindings then updates only the views
 * whose inputs changed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.ImageUtils;
import app.ui.support.CheckBoxBindingAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obvedex.projects.presentation.ui.view.CircleLetterTileView;

public class TileListItemBinding extends ListItemContactBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    // views
    private final ConstraintLayout rootLayout;

    public TileListItemBinding(DataBindingComponent bindingComponent, View root) {
        // No includes or ids, so all four slots are found by binding tag. Slot 3 is the avatar, 1
        // the letter tile and 2 the label.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }
    private TileListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (CircleLetterTileView) bindings[1]
            , (TextView) bindings[2]
            );
        this.avatarImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.letterTile.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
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
        synchronized(this) {
            // Full refresh; bit 0x10 appears in every view's mask below.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public void setCount(int Count) {
        this.count = Count;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    public void setClickListener(View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }

    @Override
    public void setChecked(boolean Checked) {
        this.checked = Checked;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object value) {
        
        if (6 == variableId) {
            // These casts unbox, so a null value for id 6 or id 14 throws NullPointerException.
            // Unknown ids return false.
            setCount((int) value);
        }
        else if (64 == variableId) {
            setTitle((CharSequence) value);
        }
        else if (68 == variableId) {
            setClickListener((View.OnClickListener) value);
        }
        else if (14 == variableId) {
            setChecked((boolean) value);
        }
        else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // loaded variables
        int count = this.count;
            CharSequence title = this.title;
            View.OnClickListener clickListener = this.clickListener;
            boolean checked = this.checked;
        // Mask 0x13 covers count, title and full refresh for the letter tile, and mask 0x14 covers
        // the listener. For example, setChecked alone leaves the flags at 0x8, so only the avatar
        // visibility is updated.
        long dirtyFlagsExt0x13 = (dirtyFlags & 0x13L);
        long dirtyFlagsExt0x14 = (dirtyFlags & 0x14L);

        if ((dirtyFlags & 0x18L) != 0) {
            // The avatar is shown while the row is checked and hidden otherwise.
            ImageUtils.setVisible(this.avatarImage,checked);
        }
        if (dirtyFlagsExt0x14 != 0) {

            this.rootLayout.setOnClickListener(clickListener);
        }
        if (dirtyFlagsExt0x13 != 0) {

            // The tile is redrawn from title and count together whenever either one changes.
            CheckBoxBindingAdapters.setLetterTileTextAndColor(this.letterTile, title,count);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            // The label shows the same title as the tile and is refreshed only for title changes
            // or a full refresh.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, title);
        }
    }
    // dirtyFlags
    private  long dirtyFlags = 0xffffffffffffffffL;


}
