/*
 * Binds an overview made of three nested detail item bindings, labelled top, middle and bottom,
 * placed with two guidelines and a border. Three string variables, title, subtitle and tracked
 * value, go into the secondary text of the top, middle and bottom item. A full invalidate writes
 * each item's fixed tertiary label and clears its primary text. Flags 0x1, 0x2 and 0x4 record
 * changes in the nested bindings, 0x8, 0x10 and 0x20 record the three strings, and 0x40 is the
 * full invalidate. Invalidation, the pending check, lifecycle owner and execution are all passed
 * on to the three nested bindings, so the parent and the children stay in step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class OverviewBindingImpl extends ReferenceFormBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots in total. The included layouts sit under root slot 0 and take slots 1 to 3,
        // each inflated from the same item layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(
            0, new String[] {"layout_detail_overview_item", "layout_detail_overview_item", "layout_detail_overview_item"},
            new int[] {1, 2, 3},
            new int[] {com.obvedex.projects.R.layout.layout_detail_overview_item, com.obvedex.projects.R.layout.layout_detail_overview_item, com.obvedex.projects.R.layout.layout_detail_overview_item});
        sViewsWithIds = new SparseIntArray();
        // The guidelines and the border are found by id and take slots 4 to 6.
        sViewsWithIds.put(com.obvedex.projects.R.id.first_guideline, 4);
        sViewsWithIds.put(com.obvedex.projects.R.id.second_guideline, 5);
        sViewsWithIds.put(com.obvedex.projects.R.id.border1, 6);
    }
    @NonNull
    private final ConstraintLayout layoutRoot;

    public OverviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @Nullable View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private OverviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 means three observed fields. Slots 0 to 2 correspond to the three nested bindings
        // handled in onFieldChange.
        super(bindingComponent, root, 3
            , (View) bindings[6]
            , (SummaryBinding3) bindings[1]
            , (Guideline) bindings[4]
            , (SummaryBinding3) bindings[2]
            , (Guideline) bindings[5]
            , (SummaryBinding3) bindings[3]
            );
        // setContainedBinding links each nested binding to this one, so the nested bindings are
        // treated as part of this binding.
        setContainedBinding(this.topGroup);
        this.layoutRoot = (ConstraintLayout) bindings[0];
        this.layoutRoot.setTag(null);
        setContainedBinding(this.middleGroup);
        setContainedBinding(this.bottomGroup);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the full-invalidate bit. Each child is then invalidated too, so their
                // own views are rebuilt on the next pass.
                mDirtyFlags = 0x40L;
        }
        topGroup.invalidateAll();
        middleGroup.invalidateAll();
        bottomGroup.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The parent counts as pending if any nested binding still has unexecuted work, even when
        // its own flags are zero.
        if (topGroup.hasPendingBindings()) {
            return true;
        }
        if (middleGroup.hasPendingBindings()) {
            return true;
        }
        if (bottomGroup.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 84, 111 and 32 map to subtitle, tracked value and title; any other id returns false.
        if (84 == variableId) {
            setSubtitle((String) variable);
        }
        else if (111 == variableId) {
            setTrackedValue((String) variable);
        }
        else if (32 == variableId) {
            setTitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable String title) {
        // The title is stored in mTitleText, and bit 0x20 makes executeBindings copy it to the top
        // item.
        this.mTitleText = title;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(@Nullable String subtitle) {
        // Bit 0x8 makes executeBindings copy the subtitle to the middle item.
        this.mSubtitleText = subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }

    @Override
    public void setTrackedValue(@Nullable String trackedValue) {
        // The tracked value is stored as mFooterText, and bit 0x10 routes it to the bottom item.
        this.mFooterText = trackedValue;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(111);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Each nested binding gets the same owner, so any LiveData inside them is observed with
        // this binding's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        topGroup.setLifecycleOwner(lifecycleOwner);
        middleGroup.setLifecycleOwner(lifecycleOwner);
        bottomGroup.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Slots 0, 1 and 2 map to flags 0x1, 0x2 and 0x4. No mask in executeBindings tests those
        // bits, so such a change only marks this binding pending while the children rebind
        // themselves.
        switch (localFieldId) {
            case 0 :
                return onChangeEstimatedItem((SummaryBinding3) object, fieldId);
            case 1 :
                return onChangeRemainingItem((SummaryBinding3) object, fieldId);
            case 2 :
                return onChangeTrackedItem((SummaryBinding3) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEstimatedItem(SummaryBinding3 EstimatedItem, int fieldId) {
        // fieldId 0 means the nested binding reported a change as a whole, so the change is
        // recorded and true is returned.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRemainingItem(SummaryBinding3 RemainingItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTrackedItem(SummaryBinding3 TrackedItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String subtitleText = mSubtitleText;
        java.lang.String footerText = mFooterText;
        java.lang.String titleText = mTitleText;
        // Runs only on a full invalidate: each item's primary text is cleared and its tertiary
        // label is loaded from string resources.
        if ((dirtyFlags & 0x40L) != 0) {
                this.topGroup.setPrimaryText(null);
                this.topGroup.setTertiaryText(getRoot().getResources().getString(com.obvedex.projects.R.string.view_estimated_expense_estimated_label));
                this.middleGroup.setPrimaryText(null);
                this.middleGroup.setTertiaryText(getRoot().getResources().getString(com.obvedex.projects.R.string.view_estimated_expense_remaining_label));
                this.bottomGroup.setPrimaryText(null);
                this.bottomGroup.setTertiaryText(getRoot().getResources().getString(com.obvedex.projects.R.string.view_estimated_expense_tracked_label));
        }
        // The mask 0x60 is the title bit plus the invalidate bit. For example, setTitle alone
        // gives flags 0x20, and 0x20 & 0x60 is nonzero, so only the top item updates.
        if ((dirtyFlags & 0x60L) != 0) {
                this.topGroup.setSecondaryText(titleText);
        }
        // The mask 0x48 covers the subtitle bit 0x8 or a full invalidate 0x40; a title change
        // (0x20 & 0x48 is zero) leaves the middle item alone.
        if ((dirtyFlags & 0x48L) != 0) {
                this.middleGroup.setSecondaryText(subtitleText);
        }
        // The mask 0x50 covers the tracked-value bit 0x10 or a full invalidate.
        if ((dirtyFlags & 0x50L) != 0) {
                this.bottomGroup.setSecondaryText(footerText);
        }
        // The nested bindings run after their setters, so the values just written appear in this
        // same pass rather than a later one.
        ViewDataBinding.executeBindingsOn(topGroup);
        ViewDataBinding.executeBindingsOn(middleGroup);
        ViewDataBinding.executeBindingsOn(bottomGroup);
    }
    // bit flags of the bindings that still have to be executed
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
