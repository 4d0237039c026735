/*
 * Looks up each view of AbstractModifyActivity in a source view, stores it in the matching field,
 * and clears the fields again on unbind. The content, toolbar and spinner are required, and the
 * lookup fails if any is missing. The two title views are optional and may stay null. unbind may
 * be called only once.
 */
package com.obvedex.projects.ui.abstractions.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvedex.projects.R;

public class AbstractModifyActivity_ViewBinding implements Unbinder {
    private AbstractModifyActivity target;

    public AbstractModifyActivity_ViewBinding(AbstractModifyActivity target, View source) {
        this.target = target;
        target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentContainer'", ViewGroup.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.bigTitleView = Utils.findOptionalViewAsType(source, R.id.big_title, "field 'bigTitleView'", TextView.class);
        target.titleView = Utils.findOptionalViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
        target.toolbarSpinner = Utils.findRequiredViewAsType(source, R.id.toolbar_spinner, "field 'toolbarSpinner'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        AbstractModifyActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so the guard above trips on any later call.
        this.target = null;
        target.contentContainer = null;
        target.toolbar = null;
        target.bigTitleView = null;
        target.titleView = null;
        target.toolbarSpinner = null;
    }
}
