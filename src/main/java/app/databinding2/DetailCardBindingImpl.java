/*
 * Binds a card layout's seven variables to its views. Each setter stores its value, sets one bit
 * in mDirtyFlags and schedules a rebind. executeBindings then snapshots and clears those bits and
 * updates only the views whose bit, or the rebind-all bit 0x80, is set. Five text views come from
 * the base class, and the card root and two buttons are kept here, all taken from an eight-slot
 * array built by mapBindings. A null primary or tertiary text is replaced by a string resource,
 * and the two listeners go to the buttons.
 */
package app.databinding2;

import com.obvedex.projects.BR;

import com.obvedex.projects.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class DetailCardBindingImpl extends DetailCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final androidx.cardview.widget.CardView cardView;
    @NonNull
    private final android.widget.Button firstButton;
    @NonNull
    private final android.widget.Button secondButton;

    public DetailCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 is the card, 1 to 5 the text views, 6 and 7 the buttons; the private
        // constructor reads views by these indexes.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private DetailCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is zero because no observable is tracked; slots 3, 4, 1, 2 and 5
        // go to primaryView, tertiaryView, titleView, subtitleView and footerView in the base
        // constructor's parameter order.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[5]
        );
        this.primaryView.setTag(null);
        this.tertiaryView.setTag(null);
        this.titleView.setTag(null);
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        this.firstButton = (android.widget.Button) bindings[6];
        this.firstButton.setTag(null);
        this.secondButton = (android.widget.Button) bindings[7];
        this.secondButton.setTag(null);
        this.subtitleView.setTag(null);
        this.footerView.setTag(null);
        // Attaches this binding to the root view, then invalidateAll marks everything dirty so the
        // first pass fills every view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bits 0x1 to 0x40 stand for title, primaryClickListener, primaryText, tertiaryText, subtitle,
     * secondaryText and secondaryClickListener in that order, and 0x80 means rebind all; the
     * all-ones start value is narrowed to 0x80 by invalidateAll in the constructor.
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
            // Replaces any pending bits with 0x80 alone; every mask tested in executeBindings
            // includes 0x80, so the next pass rewrites all views and listeners.
            mDirtyFlags = 128;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind here.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Dispatches on the BR id. A value of the wrong type fails its cast with
        // ClassCastException, and an unknown id returns false without changing anything.
        boolean variableSet = true;
        if (BR.title == variableId) {
            setTitle((String) variable);
        } else if (BR.primaryClickListener == variableId) {
            setPrimaryClickListener((android.view.View.OnClickListener) variable);
        } else if (BR.primaryText == variableId) {
            setPrimaryText((String) variable);
        } else if (BR.tertiaryText == variableId) {
            setTertiaryText((String) variable);
        } else if (BR.subtitle == variableId) {
            setSubtitle((String) variable);
        } else if (BR.secondaryText == variableId) {
            setSecondaryText((String) variable);
        } else if (BR.secondaryClickListener == variableId) {
            setSecondaryClickListener((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.title = Title;
        synchronized (this) {
            // The field is written before the bit is set under the lock, so a pass that later
            // takes the lock and sees the bit also sees the new value.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.title);
        // Schedules a pass instead of touching the view now, so several setters called together
        // can be applied in one executeBindings.
        super.requestRebind();
    }

    @Override
    public void setPrimaryClickListener(@Nullable android.view.View.OnClickListener PrimaryClickListener) {
        this.primaryClickListener = PrimaryClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.primaryClickListener);
        super.requestRebind();
    }

    @Override
    public void setPrimaryText(@Nullable String primaryText) {
        this.primaryText = primaryText;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.primaryText);
        super.requestRebind();
    }

    @Override
    public void setTertiaryText(@Nullable String tertiaryText) {
        this.tertiaryText = tertiaryText;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.tertiaryText);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(@Nullable String subtitle) {
        this.subtitle = subtitle;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.subtitle);
        super.requestRebind();
    }

    @Override
    public void setSecondaryText(@Nullable String secondaryText) {
        this.secondaryText = secondaryText;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.secondaryText);
        super.requestRebind();
    }

    @Override
    public void setSecondaryClickListener(@Nullable android.view.View.OnClickListener SecondaryClickListener) {
        this.secondaryClickListener = SecondaryClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.secondaryClickListener);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are snapshotted and cleared under the lock, so a setter that runs after this
        // point leaves its bit for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = this.title;
        android.view.View.OnClickListener primaryClickListener = this.primaryClickListener;
        java.lang.String primaryText = this.primaryText;
        java.lang.String tertiaryText = this.tertiaryText;
        java.lang.String subtitle = this.subtitle;
        java.lang.String secondaryText = this.secondaryText;
        android.view.View.OnClickListener secondaryClickListener = this.secondaryClickListener;
        boolean primaryTextEmptyOrNull = false;
        String tertiaryOrBlank = null;
        boolean tertiaryTextEmptyOrNull = false;
        String primaryOrBlank = null;

        // Only null counts as missing, so an empty primaryText is shown as it is; the bits 0x400
        // and 0x800 record in the local copy which branch was taken.
        if ((dirtyFlags & 0x84L) != 0) {
            if (primaryText == null) {
                primaryTextEmptyOrNull = true;
            } else {
                primaryTextEmptyOrNull = false;
            }
            if ((dirtyFlags & 0x84L) != 0) {
                if (primaryTextEmptyOrNull) {
                    dirtyFlags = dirtyFlags | 0x800;
                } else {
                    dirtyFlags = dirtyFlags | 0x400;
                }
            }
        }
        // Tertiary text follows the same null-only rule, recording its branch as 0x100 or 0x200.
        if ((dirtyFlags & 0x88L) != 0) {
            if (tertiaryText == null) {
                tertiaryTextEmptyOrNull = true;
            } else {
                tertiaryTextEmptyOrNull = false;
            }
            if ((dirtyFlags & 0x88L) != 0) {
                if (tertiaryTextEmptyOrNull) {
                    dirtyFlags = dirtyFlags | 0x200;
                } else {
                    dirtyFlags = dirtyFlags | 0x100;
                }
            }
        }

        // Missing texts fall back to string resources
        if ((dirtyFlags & 0x88L) != 0) {
            // Example: setTertiaryText(null) sets 0x8; 0x8 & 0x88 is nonzero and the null check
            // sets tertiaryTextEmptyOrNull, so tertiaryView gets the placeholder_text string.
            if (tertiaryTextEmptyOrNull) {
                tertiaryOrBlank = tertiaryView.getResources().getString(R.string.placeholder_text);
            } else {
                tertiaryOrBlank = tertiaryText;
            }
        }
        if ((dirtyFlags & 0x84L) != 0) {
            if (primaryTextEmptyOrNull) {
                // A null primaryText shows the label_offline string instead.
                primaryOrBlank = primaryView.getResources().getString(R.string.label_offline);
            } else {
                primaryOrBlank = primaryText;
            }
        }
        if ((dirtyFlags & 0x84L) != 0) {
            // Example: after setPrimaryText alone the dirty value is 0x4, which passes 0x84 but
            // fails 0x88, 0x81, 0x82, 0xc0, 0x90 and 0xa0, so only primaryView changes.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.primaryView, primaryOrBlank);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tertiaryView, tertiaryOrBlank);
        }
        if ((dirtyFlags & 0x81L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
        }
        if ((dirtyFlags & 0x82L) != 0) {
            // A null listener is passed on as well, which clears any listener set on firstButton
            // before.
            this.firstButton.setOnClickListener(primaryClickListener);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            this.secondButton.setOnClickListener(secondaryClickListener);
        }
        if ((dirtyFlags & 0x90L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, subtitle);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            // footerView shows secondaryText directly, with no fallback for null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerView, secondaryText);
        }
    }
}
