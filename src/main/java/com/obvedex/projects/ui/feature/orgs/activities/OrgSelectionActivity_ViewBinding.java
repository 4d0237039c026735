/*
 * Extends the parent's view binding for OrgSelectionActivity by one field, the title TextView,
 * which is set after the parent's views and cleared before them.
 */
package com.obvedex.projects.ui.feature.orgs.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.obvedex.projects.R;
import com.obvedex.projects.ui.abstractions.activities.AbstractRefreshableEmptyStateRecyclerViewActivity_ViewBinding;

/**
 * Binds the title on top of the fields bound by the parent binding.
 */
public final class OrgSelectionActivity_ViewBinding extends
        AbstractRefreshableEmptyStateRecyclerViewActivity_ViewBinding {

    private OrgSelectionActivity target;

    public OrgSelectionActivity_ViewBinding(
            OrgSelectionActivity target,
            View source) {
        // The parent binds its views first, so they are set before the title lookup runs.
        super(target, source);
        // Kept so that unbind can clear the same activity's field.
        this.target = target;

        // Throws if the layout has no R.id.title view or that view is not a TextView; the
        // description string names the field in that error.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'",
                TextView.class);
    }

    @Override
    public void unbind() {
        OrgSelectionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before clearing, so a repeat call hits the check above.
        this.target = null;

        target.title = null;

        // This class's field is cleared before the parent clears its own, reversing the bind
        // order.
        super.unbind();
    }
}
