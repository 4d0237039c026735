/*
 * Fills a settings profile screen with fixed values, namely a letter avatar and content
 * descriptions built from string resources, without any bound variables. The only dirty bit comes
 * from invalidateAll, so these writes happen on the first pass after construction or after a later
 * invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvedex.projects.R;

import app.ui.support.CheckBoxBindingAdapters;

public class SettingsProfileBindingImpl extends SummaryBaseBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * The organisation row, its two texts and the three buttons are found by id at indexes 4 to 9.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.organisation_row, 4);
        sViewsWithIds.put(R.id.list_item_settings_organisation_primary_text, 5);
        sViewsWithIds.put(R.id.list_item_settings_organisation_secondary_text, 6);
        sViewsWithIds.put(R.id.leave_button, 7);
        sViewsWithIds.put(R.id.learn_more_button, 8);
        sViewsWithIds.put(R.id.help_centre_button, 9);
    }

    public SettingsProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private SettingsProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array indexes passed here must line up with the order of the SummaryBaseBinding
        // constructor parameters.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (com.obvedex.projects.presentation.ui.view.CircleLetterTileView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Only the avatar, scroll view and two text views carry binding tags, because they are the
        // only views written to or used as the root.
        this.avatar.setTag(null);
        this.scrollView.setTag(null);
        this.titleText.setTag(null);
        this.summaryText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without storing anything; no variables exist.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0x1 is set only by invalidateAll, since no setter exists.
        if ((dirtyFlags & 0x1L) != 0) {
            // The tile text comes from the demo_user_name resource, and the last argument is
            // passed as null.
            CheckBoxBindingAdapters.setLetterTileTextAndColor(this.avatar, this.avatar.getResources().getString(R.string.demo_user_name), null);
            // View.setContentDescription needs API level 4, so this write is skipped on older
            // builds.
            if (getBuildSdkInt() >= 4) {
                 // titleText gets a description built from the email format string with demo_email
                 // inserted, and summaryText one built from the name format string with
                 // demo_user_name.
                 this.titleText.setContentDescription(this.titleText.getResources().getString(R.string.accessibility_settings_user_email, this.titleText.getResources().getString(R.string.demo_email)));
                 this.summaryText.setContentDescription(this.summaryText.getResources().getString(R.string.accessibility_settings_user_name, this.summaryText.getResources().getString(R.string.demo_user_name)));
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
