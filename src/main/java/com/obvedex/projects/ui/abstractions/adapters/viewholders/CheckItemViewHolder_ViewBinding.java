/*
 * Binds a CheckItemViewHolder's icon and two text views from a given root view by layout id, and
 * clears them again on unbind. The binding keeps the holder only until unbind, which may be called
 * once.
 */
package com.obvedex.projects.ui.abstractions.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvedex.projects.R;

public final class CheckItemViewHolder_ViewBinding implements Unbinder {
  private CheckItemViewHolder target;

  public CheckItemViewHolder_ViewBinding(CheckItemViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.c(source, R.id.xui_list_item_icon, "field 'imageView'", ImageView.class);
    target.leftTextView = Utils.c(source, R.id.xui_list_item_line_1_text_left, "field 'leftTextView'", TextView.class);
    target.rightTextView = Utils.c(source, R.id.xui_list_item_line_1_text_right, "field 'rightTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckItemViewHolder target = this.target;
    // A second unbind throws, because the first one nulled the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.leftTextView = null;
    target.rightTextView = null;
  }
}
