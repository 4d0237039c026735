/*
 * Binds three values onto a floating action button, a text view and a card inside a linear layout:
 * an icon drawable, a click listener and a label string. Each setter stores its value, sets one
 * bit in dirtyFlags, notifies property listeners and requests a rebind. executeBindings later
 * takes a locked snapshot of the flags, clears them, and pushes only the values whose bit, or the
 * invalidate-all bit 0x8, is set. setVariable lets callers that know only an integer id reach the
 * same three setters.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class FabCardBinding2 extends FabCardBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    private final android.widget.LinearLayout boundLinearLayout;

    public FabCardBinding2(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree into four slots: the root layout at 0, then the
        // card, label text and fab at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FabCardBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[1]
            );
        // Clearing the tags that mapBindings used to locate the views keeps later lookups from
        // treating these views as unbound.
        this.fab.setTag(null);
        this.labelView.setTag(null);
        this.card.setTag(null);
        this.boundLinearLayout = (android.widget.LinearLayout) bindings[0];
        this.boundLinearLayout.setTag(null);
        // Tags the root with this binding so it can be recovered from the view later.
        setRootTag(root);
        // Marks everything dirty so the first frame writes icon, listener and label even if no
        // setter has been called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8 is in every mask of executeBindings and so
                // already covers any pending single bits.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 45, 68 and 101 route to the icon, click listener and label setters. The casts throw
        // ClassCastException if a value of the wrong type is passed.
        if (45 == variableId) {
            setIcon((Drawable) variable);
        }
        else if (68 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (101 == variableId) {
            setLabel((String) variable);
        }
        else {
            // An unknown id leaves every field untouched and reports false, so the caller can tell
            // the variable does not belong to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIcon(Drawable icon) {
        this.icon = icon;
        synchronized(this) {
            // The lock guards dirtyFlags because setters may run on any thread while
            // executeBindings reads and clears the flags.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    @Override
    public void setClickListener(android.view.View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }
    @Override
    public void setLabel(String label) {
        this.label = label;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags under the lock means a setter that runs during this pass
        // re-marks its bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Drawable icon = this.icon;
        android.view.View.OnClickListener clickListener = this.clickListener;
        java.lang.String label = this.label;
        long dirtyStage2Value1;

            // 0xa is the listener bit 0x2 plus invalidate-all 0x8. For example, setClickListener
            // alone leaves flags at 0x2. That passes this test but fails the 0x9 and 0xc tests, so
            // only the listeners are rewritten.
            dirtyStage2Value1 = dirtyFlags & 0xaL;

        long dirtyStage2Value2;

            dirtyStage2Value2 = dirtyFlags & 0xcL;

        // 0x9 is the icon bit 0x1 plus invalidate-all 0x8.
        if ((dirtyFlags & 0x9L) != 0) {
                        ImageViewBindingAdapter.setImageDrawable(this.fab, icon);
        }
                if (dirtyStage2Value1 != 0) {
                        this.fab.setOnClickListener(clickListener);
            // The same listener goes on both the card and the fab, so a tap on either runs it; a
            // null listener clears both.
            this.card.setOnClickListener(clickListener);
        }
                if (dirtyStage2Value2 != 0) {
                        TextViewBindingAdapter.setText(this.labelView, label);
        }
    }
    // dirty flag
    private long dirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): icon
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): label
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
