/*
 * Connects a CheckItemViewHolder to its row view. The constructor finds the check image and the
 * left and right text views by their ViewIds and stores them in the holder's fields; it fails with
 * an exception naming the field if a view is absent or has the wrong type. unbind clears those
 * fields and the stored holder.
 */
package com.obvedex.projects.presentation.ui.common.bottompicker.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.epoxy.models.ViewIds;

public final class CheckItemViewHolder_ViewBinding implements Unbinder {
    private CheckItemViewHolder target;

    public CheckItemViewHolder_ViewBinding(CheckItemViewHolder target, View source) {
        this.target = target;
        target.imageView = Utils.findRequiredViewAsType(source, ViewIds.check_image, "field 'imageView'", ImageView.class);
        target.leftTextView = Utils.findRequiredViewAsType(source, ViewIds.left_text, "field 'leftTextView'", TextView.class);
        target.rightTextView = Utils.findRequiredViewAsType(source, ViewIds.right_text, "field 'rightTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        CheckItemViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields is what makes a second unbind call hit the exception
        // above.
        this.target = null;
        target.imageView = null;
        target.leftTextView = null;
        target.rightTextView = null;
    }
}
