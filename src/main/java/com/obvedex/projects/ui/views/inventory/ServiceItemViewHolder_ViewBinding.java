/*
 * Assigns the holder's fields the views with matching ids under a root view, and clears them again
 * on unbind. Each lookup fails if its view is missing or of another type.
 */
package com.obvedex.projects.ui.views.inventory;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvedex.projects.R;

import butterknife.internal.Utils;

public class ServiceItemViewHolder_ViewBinding implements Unbinder {

  private ServiceItemViewHolder holder;

  public ServiceItemViewHolder_ViewBinding(ServiceItemViewHolder holder, View source) {
    this.holder = holder;
    holder.loadingIndicator = Utils.findRequiredViewAsType(source, R.id.loading_indicator,
        "field 'loadingIndicator'", ProgressBar.class);
    holder.serviceNameText = Utils.findRequiredViewAsType(source, R.id.service_name_text,
        "field 'serviceNameText'", TextView.class);
    holder.serviceCodeText = Utils.findRequiredViewAsType(source, R.id.service_code_text,
        "field 'serviceCodeText'", TextView.class);
  }

  @Override
  public void unbind() {
    ServiceItemViewHolder holder = this.holder;
    // A second unbind finds the holder already null and throws, because clearing this.holder first
    // marks the binding as released.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;
    holder.loadingIndicator = null;
    holder.serviceNameText = null;
    holder.serviceCodeText = null;
  }
}
