/*
 * Fills the six view fields of a TimeEntryViewHolder by looking up each required view by id in the
 * given root view and casting it to the field's type. unbind() clears those fields again, and it
 * can only be called once.
 */
package com.obvedex.projects.ui.feature.alltime.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvedex.projects.R;
import com.obvedex.projects.presentation.ui.view.CircleLetterTileView;

import butterknife.internal.Utils;

public class AllTimeRecyclerViewAdapter$TimeEntryViewHolder_ViewBinding implements Unbinder {
    private AllTimeRecyclerViewAdapter.TimeEntryViewHolder target;

    /**
     * Each string argument names the target field, so the error for a missing or wrongly typed
     * view says which field failed.
     */
    public AllTimeRecyclerViewAdapter$TimeEntryViewHolder_ViewBinding(AllTimeRecyclerViewAdapter.TimeEntryViewHolder target, View view) {
        this.target = target;

        target.circleLetterTileView = Utils.findRequiredViewAsType(view, R.id.time_entry_letter_tile_view, "field 'circleLetterTileView'", CircleLetterTileView.class);
        target.primaryText = Utils.findRequiredViewAsType(view, R.id.time_entry_primary_text, "field 'primaryText'", TextView.class);
        target.secondaryText = Utils.findRequiredViewAsType(view, R.id.time_entry_secondary_text, "field 'secondaryText'", TextView.class);
        target.tertiaryText = Utils.findRequiredViewAsType(view, R.id.time_entry_tertiary_text, "field 'tertiaryText'", TextView.class);
        target.timeText = Utils.findRequiredViewAsType(view, R.id.time_entry_time_text, "field 'timeText'", TextView.class);
        target.invoicedTag = Utils.findRequiredViewAsType(view, R.id.time_entry_invoiced_tag, "field 'invoicedTag'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local before this.target is nulled, so the fields can still be
        // cleared. A second unbind() finds null and throws.
        AllTimeRecyclerViewAdapter.TimeEntryViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.circleLetterTileView = null;
            target.primaryText = null;
            target.secondaryText = null;
            target.tertiaryText = null;
            target.timeText = null;
            target.invoicedTag = null;
        }
    }
}
