/*
 * Fills a three-column summary row built from three copies of one included detail item. On a full
 * invalidation each child gets a null primary text and a label from a string resource. Each
 * child's tertiary text follows one of this binding's three String variables. Setters mark a dirty
 * bit and request a rebind; executeBindings pushes changed values into the children and then
 * executes them in the same pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvedex.projects.R;

public class TaskHoursBindingImpl extends ThreeFieldFormBinding  {


    /**
     * The root at index 0 includes layout_detail_overview_item three times, in slots 1 to 3. The
     * two guidelines and the border view are id-only views in slots 4 to 6.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0,
                new String[] {"layout_detail_overview_item", "layout_detail_overview_item", "layout_detail_overview_item"},
                new int[] {1, 2, 3},
                new int[] {R.layout.layout_detail_overview_item, R.layout.layout_detail_overview_item, R.layout.layout_detail_overview_item});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.first_guideline, 4);
        sViewsWithIds.put(R.id.second_guideline, 5);
        sViewsWithIds.put(R.id.border1, 6);
    }
    // views
    private final ConstraintLayout rootLayout;
    /**
     * Bits 0x1, 0x2 and 0x4 record child changes, 0x8 to 0x20 the three setters, and 0x40 a full
     * invalidation.
     */
    private long mDirtyFlags = -1L;

    public TaskHoursBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TaskHoursBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observable local fields handled in onFieldChange. The casts pin
        // each slot's type, so slot order must match the layout.
        super(bindingComponent, root, 3
                , (View) bindings[6]
                , (SummaryBinding3) bindings[1]
                , (Guideline) bindings[4]
                , (SummaryBinding3) bindings[3]
                , (Guideline) bindings[5]
                , (SummaryBinding3) bindings[2]
        );
        setContainedBinding(this.primarySection);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setContainedBinding(this.secondarySection);
        setContainedBinding(this.tertiarySection);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 alone is enough because every write mask below includes it. The children
                // are invalidated too, so their own views rebind as well.
                mDirtyFlags = 0x40L;
        }
        primarySection.invalidateAll();
        tertiarySection.invalidateAll();
        secondarySection.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // A change pending in any child also counts as pending here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (primarySection.hasPendingBindings()) {
            return true;
        }
        if (tertiarySection.hasPendingBindings()) {
            return true;
        }
        if (secondarySection.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // An unknown id returns false; a value that is not a String throws at the cast.
        if (84 == variableId) {
            setSecondaryText((String) variable);
        }
        else if (106 == variableId) {
            setSubtitle((String) variable);
        }
        else if (32 == variableId) {
            setPrimaryText((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(106);
        super.requestRebind();
    }
    @Override
    public void setPrimaryText(String primaryText) {
        this.primaryText = primaryText;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field id 0 of a child sets a bit and returns true, which makes the base class
        // schedule a rebind. Other ids, and unknown local fields, return false.
        switch (localFieldId) {
            case 0 :
                return onChangeEstimatedHours((SummaryBinding3) object, fieldId);
            case 1 :
                return onChangeTotalHours((SummaryBinding3) object, fieldId);
            case 2 :
                return onChangeRemainingHours((SummaryBinding3) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEstimatedHours(SummaryBinding3 EstimatedHours, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }
    private boolean onChangeTotalHours(SummaryBinding3 TotalHours, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }
    private boolean onChangeRemainingHours(SummaryBinding3 RemainingHours, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                    return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are swapped out under the lock, so setters called during the pass are kept for the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String secondaryText = this.secondaryText;
        String subtitle = this.subtitle;
        String primaryText = this.primaryText;
        long secondaryTextFlags = 0x48L & dirtyFlags;
        long subtitleFlags = 0x50L & dirtyFlags;
        long primaryTextFlags = 0x60L & dirtyFlags;
        // Runs only on full invalidation. Each child gets a null primary text and its label, and
        // later setter calls do not repeat this.
        if ((dirtyFlags & 0x40L) != 0) {
            this.primarySection.setPrimaryText(null);
            this.primarySection.setSecondaryText(getRoot().getResources().getString(R.string.view_task_hours_estimated_label));
            this.secondarySection.setPrimaryText(null);
            this.secondarySection.setSecondaryText(getRoot().getResources().getString(R.string.view_task_hours_remaining_label));
            this.tertiarySection.setPrimaryText(null);
            this.tertiarySection.setSecondaryText(getRoot().getResources().getString(R.string.view_task_hours_total_label));
        }
        // Masks 0x60, 0x48 and 0x50 all include 0x40, so the first pass also pushes all three
        // texts, even when they are still null. Example: setSecondaryText sets 0x8, which is only
        // in 0x48, so only secondarySection is updated.
        if (primaryTextFlags != 0) {
            this.primarySection.setTertiaryText(primaryText);
        }
        if (secondaryTextFlags != 0) {
            this.secondarySection.setTertiaryText(secondaryText);
        }
        if (subtitleFlags != 0) {
            this.tertiarySection.setTertiaryText(subtitle);
        }
        // Children are executed last so the values just pushed into them reach their views in this
        // pass.
        executeBindingsOn(primarySection);
        executeBindingsOn(tertiarySection);
        executeBindingsOn(secondarySection);
    }
}
