/*
 * Binds the all-projects fragment's search view, toolbar, title views and filter text to views
 * found by id under a root view, extending the parent binding that handles the shared refreshable
 * list views. The constructor runs the parent binding first, so the inherited fields are set
 * before these six. Unbinding works in reverse: this class's fields are nulled first, then the
 * parent clears its own. A second unbind throws, because the first one nulls the stored fragment.
 */
package com.obvedex.projects.ui.feature.mainactivity.allprojects.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.obvedex.projects.R;
import com.obvedex.projects.ui.abstractions.fragments.AbstractRefreshableEmptyStateRecyclerViewFragment_ViewBinding;

public final class AllProjectsFragment_ViewBinding
        extends AbstractRefreshableEmptyStateRecyclerViewFragment_ViewBinding {
    /**
     * Non-null only while bound; unbind reads it to find the fields to clear and uses null to
     * detect a repeated call.
     */
    private AllProjectsFragment target2;

    public AllProjectsFragment_ViewBinding(AllProjectsFragment target2, View source) {
        super(target2, source);
        this.target2 = target2;

        // Each required lookup throws if the id is missing from the layout or the view is not of
        // the given class; the quoted field name goes into that error.
        target2.searchView = Utils.findRequiredViewAsType(source,R.id.search_view,"field 'searchView'",MaterialSearchView.class);
        target2.toolbar = Utils.findRequiredViewAsType(source,R.id.toolbar,"field 'toolbar'",Toolbar.class);
        // Only a plain View is needed here, so no type check is made.
        target2.smallTitleContainer = Utils.findRequiredView(source,R.id.small_title_layout,"field 'smallTitleContainer'");
        target2.bigTitle = Utils.findRequiredViewAsType(source,R.id.big_title_layout,"field 'bigTitle'",MaterialButton.class);
        target2.smallTitle = Utils.findRequiredViewAsType(source,R.id.small_title,"field 'smallTitle'",MaterialButton.class);
        target2.filterText = Utils.findRequiredViewAsType(source,R.id.filter_text,"field 'filterText'",TextView.class);
    }

    @Override
    public void unbind() {
        AllProjectsFragment target2 = this.target2;
        if (target2 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target2 = null;

        target2.searchView = null;
        target2.toolbar = null;
        target2.smallTitleContainer = null;
        target2.bigTitle = null;
        target2.smallTitle = null;
        target2.filterText = null;

        // Runs last, so the parent's fields are cleared after this class's own.
        super.unbind();
    }
}
