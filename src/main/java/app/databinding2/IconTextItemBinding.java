/*
 * Binds a row of one icon and two texts, resolved from resource ids, plus a click listener. Each
 * setter stores its value, ORs its own bit into mDirtyFlags (subtitle 0x1, title 0x2, listener
 * 0x4, icon 0x8) and requests a rebind; invalidateAll uses 0x10. executeBindings takes and clears
 * the bits, resolves only the resources whose bit or the 0x10 bit is set, then applies them to
 * icon, text and text2, so changing one value touches only its own view.
 */
package app.databinding2;

import com.obvedex.projects.BR;

import android.view.View;

public class IconTextItemBinding extends IconTextBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Both tables are null because the row has no includes and no id-only views; all four views
     * are found by their binding tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout rootLayout;

    public IconTextItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 4-slot array holds the root LinearLayout at 0, then icon, text and text2 at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private IconTextItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because none of the variables is observed for changes.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.icon.setTag(null);
        this.text.setTag(null);
        this.text2.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The 0x10 bit set here hits every mask in executeBindings, so the first pass resolves all
        // three resource ids. They should therefore be set before that pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // The id is matched against the four variables in turn. An unknown id changes nothing and
        // returns false, and a value of the wrong type fails its cast.
        if (com.obvedex.projects.BR.subtitleRes == variableId) {
            setSubtitleRes((java.lang.Integer) variable);
        }
        else if (com.obvedex.projects.BR.titleRes == variableId) {
            setTitleRes((java.lang.Integer) variable);
        }
        else if (com.obvedex.projects.BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (com.obvedex.projects.BR.iconRes == variableId) {
            setIconRes((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIconRes(java.lang.Integer IconRes) {
        // A null id is stored as it is; it becomes 0 only when executeBindings unboxes it.
        this.mIconRes = IconRes;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.obvedex.projects.BR.iconRes);
        super.requestRebind();
    }
    public void setSubtitleRes(java.lang.Integer SubtitleRes) {
        this.mSubtitleRes = SubtitleRes;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.obvedex.projects.BR.subtitleRes);
        super.requestRebind();
    }
    public void setTitleRes(java.lang.Integer TitleRes) {
        this.mTitleRes = TitleRes;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.obvedex.projects.BR.titleRes);
        super.requestRebind();
    }
    public void setClickListener(android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.obvedex.projects.BR.clickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since none of the variables is an observable this binding listens to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The values are read after the flags are taken, so a setter that runs during this pass
        // sets a new bit and its value is applied again on the next pass.
        java.lang.Integer subtitleRes = mSubtitleRes;
        java.lang.Integer titleRes = mTitleRes;
        android.view.View.OnClickListener clickListener = mClickListener;
        java.lang.Integer iconRes = mIconRes;
        int textSubtitleRes = 0;
        java.lang.String textSubtitleGetResources = null;
        int textTitleRes = 0;
        java.lang.String textTitleGetResources = null;
        int iconIconRes = 0;
        android.graphics.drawable.Drawable iconGetResourcesAndroidXCoreContentContextCompatGetDrawableTextGetContextIconIconRes = null;

        // 0x11 is the subtitle bit 0x1 plus the full-rebind bit 0x10. Example: setSubtitleRes
        // alone leaves dirtyFlags at 0x1, so only this block and the one that sets text2's text
        // run.
        if ((dirtyFlags & 0x11L) != 0) {
            // safeUnbox turns null into 0, so an unset subtitle reaches getString as resource id
            // 0.
            textSubtitleRes = androidx.databinding.ViewDataBinding.safeUnbox(subtitleRes);
            textSubtitleGetResources = getRoot().getContext().getString(textSubtitleRes);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            textTitleRes = androidx.databinding.ViewDataBinding.safeUnbox(titleRes);
            textTitleGetResources = getRoot().getContext().getString(textTitleRes);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            iconIconRes = androidx.databinding.ViewDataBinding.safeUnbox(iconRes);
            // The drawable is loaded with the root view's context through ContextCompat.
            iconGetResourcesAndroidXCoreContentContextCompatGetDrawableTextGetContextIconIconRes = androidx.core.content.ContextCompat.getDrawable(getRoot().getContext(), iconIconRes);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.icon, iconGetResourcesAndroidXCoreContentContextCompatGetDrawableTextGetContextIconIconRes);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text, textTitleGetResources);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // The listener goes on text2, the subtitle view, and not on the row root; a null
            // listener clears it.
            this.text2.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text2, textSubtitleGetResources);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
