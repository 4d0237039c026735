/*
 * Fills two included overview lines from the String variables mTitle and mSubtitle. headerForm
 * shows the title under the chargeable label and footerForm the subtitle under the total hours
 * label. Bits 0x1 and 0x2 track the two included bindings, 0x4 and 0x8 the title and subtitle, and
 * 0x10 a full refresh. executeBindings snapshots these bits, writes only what they cover and then
 * flushes both includes.
 */
package app.databinding;

import com.obvedex.projects.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Inherits headerForm, footerForm, mTitle and mSubtitle from TitleSubtitleBinding.
 */
public class ProjectSummaryBinding extends TitleSubtitleBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both layout_overview_item includes sit directly under the root, index 0, and map to
        // slots 1 and 2; the guideline and border are found by id at slots 3 and 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
            new String[] {"layout_overview_item", "layout_overview_item"},
            new int[] {1, 2},
            new int[] {com.obvedex.projects.R.layout.layout_overview_item, com.obvedex.projects.R.layout.layout_overview_item});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.obvedex.projects.R.id.guideline, 3);
        sViewsWithIds.put(com.obvedex.projects.R.id.border1, 4);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Starts at -1, then invalidateAll in the constructor replaces it with 0x10.
     */
    private long mDirtyFlags = -1L;

    public ProjectSummaryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ProjectSummaryBinding(DataBindingComponent bindingComponent, View root, Object[] b) {
        // 2 is the number of observable slots, matching the two cases of onFieldChange.
        super(bindingComponent, root, 2
            , (View) b[4]
            , (SummaryLineBindingBase) b[1]
            , (Guideline) b[3]
            , (SummaryLineBindingBase) b[2]
            );
        setContainedBinding(this.headerForm);
        setContainedBinding(this.footerForm);
        this.rootLayout = (ConstraintLayout) b[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeChargeableItem(SummaryLineBindingBase ViewModelChargeableItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTotalHoursItem(SummaryLineBindingBase ViewModelTotalHoursItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerForm.hasPendingBindings()) {
            return true;
        }
        if (footerForm.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Sets only 0x10; the value masks 0x14 and 0x18 include it, so a full refresh rewrites the
     * labels and both values.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = (long) 0x10L;
        }
        headerForm.invalidateAll();
        footerForm.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
             case 0 :
                return onChangeChargeableItem((SummaryLineBindingBase) object, fieldId);
             case 1 :
                return onChangeTotalHoursItem((SummaryLineBindingBase) object, fieldId);
        }
        return false;
    }

    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        // Bit 0x4 and property id 13, the same id setVariable routes to this setter.
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(@Nullable java.lang.String Subtitle) {
        // Bit 0x8 and property id 109, matched by the second branch of setVariable.
        this.mSubtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (13 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (109 == variableId) {
            setSubtitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.String title = null;
        java.lang.String subtitle = null;

        // Both fields are read on every pass but written only when their own bit or 0x10 is set.
        // After setSubtitle alone the flags are 0x8, so only footerForm.setValue runs.
        title = this.mTitle;
        subtitle = this.mSubtitle;

        // Labels only change when everything was invalidated
        if ((dirtyFlags & 0x10L) != 0) {

            // Descriptions are cleared to null, and the labels are resolved from string resources
            // through the root view's resources.
            this.headerForm.setDescription(null);
            this.headerForm.setLabel(getRoot().getResources().getString(com.obvedex.projects.R.string.task_list_chargeable_label));
            this.footerForm.setDescription(null);
            this.footerForm.setLabel(getRoot().getResources().getString(com.obvedex.projects.R.string.view_task_hours_total_label));
        }
        if ((dirtyFlags & 0x14L) != 0) {

            this.headerForm.setValue(title);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.footerForm.setValue(subtitle);
        }
        // Flushes both includes so the labels and values set above appear in this same pass.
        ViewDataBinding.executeBindingsOn(headerForm);
        ViewDataBinding.executeBindingsOn(footerForm);
    }
}
