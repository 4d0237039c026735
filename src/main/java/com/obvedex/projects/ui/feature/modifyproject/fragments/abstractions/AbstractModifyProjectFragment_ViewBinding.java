/*
 * Connects the nine view fields of an AbstractModifyProjectFragment to the views with matching ids
 * under a source view, and loads its maximum-estimate string from resources. Each view lookup is
 * required: a missing id or wrong type fails with the quoted field name. unbind nulls only the
 * view fields and leaves the string as it is. A second unbind throws, because the target has
 * already been cleared.
 */
package com.obvedex.projects.ui.feature.modifyproject.fragments.abstractions;

import android.content.Context;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;
import com.obvedex.projects.R;
import com.obvedex.projects.ui.widgets.ExtendedTextInputLayout;

import butterknife.internal.Utils;

public class AbstractModifyProjectFragment_ViewBinding implements Unbinder {
  private AbstractModifyProjectFragment target;

  public AbstractModifyProjectFragment_ViewBinding(AbstractModifyProjectFragment target, View source) {
    this.target = target;

    target.contactText = Utils.findRequiredViewAsType(source, R.id.modify_project_contact_text, "field 'contactText'", AutoCompleteTextView.class);
    target.contactErrorLayout = Utils.findRequiredViewAsType(source, R.id.modify_project_contact_text_error_layout, "field 'contactErrorLayout'", TextInputLayout.class);
    target.projectNameErrorLayout = Utils.findRequiredViewAsType(source, R.id.modify_project_project_name_text_error_layout, "field 'projectNameErrorLayout'", TextInputLayout.class);
    target.projectNameText = Utils.findRequiredViewAsType(source, R.id.modify_project_project_name_text, "field 'projectNameText'", EditText.class);
    target.deadlineText = Utils.findRequiredViewAsType(source, R.id.modify_project_deadline_text, "field 'deadlineText'", EditText.class);
    target.deadlineTextErrorLayout = Utils.findRequiredViewAsType(source, R.id.modify_project_deadline_text_error_layout, "field 'deadlineTextErrorLayout'", ExtendedTextInputLayout.class);
    target.estimateCalculationTypeSwitch = Utils.findRequiredViewAsType(source, R.id.modify_project_estimate_calculation_type_field, "field 'estimateCalculationTypeSwitch'", SwitchCompat.class);
    target.estimateText = Utils.findRequiredViewAsType(source, R.id.modify_project_estimate_text, "field 'estimateText'", EditText.class);
    target.projectVisibilitySwitch = Utils.findRequiredViewAsType(source, R.id.sw_visibility, "field 'projectVisibilitySwitch'", SwitchCompat.class);

    Context context = source.getContext();
    // Resolved once at bind time from the source view's context; getEstimateFilters later parses
    // this value.
    target.projectMaxEstimateString = context.getResources().getString(R.string.project_max_estimate);
  }

  @Override
  public void unbind() {
    AbstractModifyProjectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind hits the check above.
    this.target = null;

    target.contactText = null;
    target.contactErrorLayout = null;
    target.projectNameErrorLayout = null;
    target.projectNameText = null;
    target.deadlineText = null;
    target.deadlineTextErrorLayout = null;
    target.estimateCalculationTypeSwitch = null;
    target.estimateText = null;
    target.projectVisibilitySwitch = null;
  }
}
