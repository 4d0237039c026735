/*
 * Data binding implementation for the settings layout. The public constructor maps the view tree
 * into a two-slot array, and the private one takes the root layout and the toolbar from it. A
 * dirty flag, guarded by the instance lock, tracks whether a binding pass is pending. With no
 * variables or observables, a pass only clears that flag.
 */
package com.obvedex.projects.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.obvedex.projects.R;

/**
 * Binding of activity_settings. It has no variables, so a binding pass only clears the flags.
 */
public class SettingsBindingImpl extends SettingsBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1 is the toolbar found by id; slot 0 is the root linear layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
    }
    /**
     * Starts with every bit set, so a binding is pending before the first pass. After that,
     * invalidateAll sets it to 1 and executeBindings sets it to 0.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout settingsRoot;

    public SettingsBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the slot count: the root at 0 and the toolbar at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SettingsBindingImpl(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Toolbar) bindings[1]
            );
        this.settingsRoot = (LinearLayout) bindings[0];
        this.settingsRoot.setTag(null);
        setRootTag(root);
        // Marks everything dirty and requests a rebind so the first binding pass runs.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change ever asks for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to bind, so the pass only clears the flags.
            mDirtyFlags = 0;
        }
    }
}
