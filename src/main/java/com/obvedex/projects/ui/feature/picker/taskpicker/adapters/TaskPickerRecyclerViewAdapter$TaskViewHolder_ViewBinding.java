/*
 * Wires the task picker row holder to its layout. The constructor looks up the title text, the
 * non-chargeable indicator and the border view in the inflated row and stores them on the holder,
 * and unbind clears them again. The constructor must run before the adapter reads those fields,
 * and unbind may run only once per instance.
 */
package com.obvedex.projects.ui.feature.picker.taskpicker.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvedex.projects.R;

public class TaskPickerRecyclerViewAdapter$TaskViewHolder_ViewBinding implements Unbinder {

    private TaskPickerRecyclerViewAdapter.TaskViewHolder target;

    public TaskPickerRecyclerViewAdapter$TaskViewHolder_ViewBinding(
            TaskPickerRecyclerViewAdapter.TaskViewHolder target,
            View source) {
        this.target = target;

        target.primaryText = Utils.findRequiredViewAsType(source, R.id.text1, "field 'primaryText'",
                TextView.class);
        target.nonChargeableIndicatorText = Utils.findRequiredViewAsType(source, R.id.non_chargeable_indicator, "field 'nonChargeableIndicatorText'", TextView.class);
        target.border = Utils.findRequiredView(source, R.id.border, "field 'border'");
    }

    @Override
    public void unbind() {
        TaskPickerRecyclerViewAdapter.TaskViewHolder target = this.target;
        // A second unbind finds target already null and throws here, so each binding must be
        // paired with exactly one unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.primaryText = null;
        target.nonChargeableIndicatorText = null;
        target.border = null;

    }
}
