/*
 * Abstract data binding base that holds the toolbar view. The implementation looks the views up
 * and hands the toolbar to this constructor, which stores it.
 */
package com.obvedex.projects.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of activity_settings: the toolbar above the settings content.
 */
public abstract class SettingsBinding extends ViewDataBinding {

    public final Toolbar toolbar;

    protected SettingsBinding(Object bindingComponent, View root, int localFieldCount, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
    }
}
