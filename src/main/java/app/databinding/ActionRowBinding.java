/*
 * Binds a list row of an icon, a title, a subtitle, a description and a click handler to its
 * views. Each setter stores its value, sets its own dirty bit and asks for a rebind.
 * executeBindings later reads those bits and updates only the affected views. The icon is hidden
 * when it is null, and the subtitle and description are hidden when they are empty. The whole row
 * is clickable only while a listener is set. The dirty bits are read and written under the
 * object's own lock, while view updates happen outside it.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.binding.ImageUtils;

public class ActionRowBinding extends ListItemDetailsBinding {

    /**
     * With no included layouts and no id map, mapBindings finds views only through their binding
     * tags.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    private final ConstraintLayout rootLayout;
    /**
     * Bits are 0x1 title, 0x2 icon, 0x4 subtitle, 0x8 description, 0x10 click listener and 0x20
     * refresh everything. The starting value of -1 reports pending work until the constructor's
     * invalidateAll replaces it.
     */
    private long dirtyFlags = -1;

    public ActionRowBinding(DataBindingComponent bindingComponent, View view) {
        // The array has five slots, indices 0 to 4, which the private constructor casts to the
        // root layout and the four child views.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, includes, viewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, because 0x20 is part of every mask in executeBindings,
            // so the next pass rewrites all views.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public void setIcon(Drawable icon) {
        this.icon = icon;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // Property id 46 is the same id that setVariable routes to setIcon; the other setters pair
        // their ids the same way.
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int branch) {
        // Nothing here is observed, so no field change ever marks the binding dirty.
        return false;
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(77);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        this.subtitle = subtitle;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    public void setItemDescription(CharSequence itemDescription) {
        this.itemDescription = itemDescription;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(113);
        super.requestRebind();
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // A wrong value type for a known id fails the cast with ClassCastException, and an unknown
        // id returns false without touching state.
        if (77 == variableId) {
            setTitle((CharSequence) variable);
        } else if (46 == variableId) {
            setIcon((Drawable) variable);
        } else if (87 == variableId) {
            setSubtitle((CharSequence) variable);
        } else if (113 == variableId) {
            setItemDescription((CharSequence) variable);
        } else if (68 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a setter called during this pass
            // sets new bits and schedules another pass instead of being wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean captionVisible = false;
        boolean clickable = false;
        boolean subtitleVisible = false;
        boolean iconVisible = false;
        final CharSequence title = this.title;
        final Drawable icon = this.icon;
        final CharSequence subtitle = this.subtitle;
        final CharSequence caption = this.itemDescription;
        final View.OnClickListener clickListener = this.clickListener;
        // Each mask is one variable's bit plus 0x20. After only setIcon, the flags are 0x2, so
        // only the 0x22 blocks run and the text views are left untouched.
        if ((dirtyFlags & 0x22L) != 0) {

            iconVisible = icon != null;
        }
        if ((dirtyFlags & 0x24L) != 0) {

            // TextUtils.isEmpty is true for both null and "", so either value hides the subtitle.
            subtitleVisible = !TextUtils.isEmpty(subtitle);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            captionVisible = !TextUtils.isEmpty(caption);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            clickable = clickListener != null;
        }
        if ((dirtyFlags & 0x22L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(iconView, icon);

            ImageUtils.setVisible(iconView, iconVisible);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // When the listener is null, clickable is false, which clears the click handling on
            // the root layout.
            ViewBindingAdapter.setOnClick(rootLayout, clickListener, clickable);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            TextViewBindingAdapter.setText(titleView, title);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            TextViewBindingAdapter.setText(subtitleView, subtitle);

            ImageUtils.setVisible(subtitleView, subtitleVisible);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            TextViewBindingAdapter.setText(description, caption);

            ImageUtils.setVisible(description, captionVisible);
        }
    }

    private ActionRowBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[4], (TextView) bindings[3]);
        this.iconView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Binding tags are cleared once the views are captured.
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.description.setTag(null);
        setRootTag(view);
        // This schedules the first full bind, so every view starts in step with the current
        // fields.
        invalidateAll();
    }
}
