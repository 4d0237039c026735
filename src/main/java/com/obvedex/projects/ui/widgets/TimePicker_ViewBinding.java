/*
 * Connects a TimePicker's six view fields to views found by id in an inflated hierarchy and clears
 * them again on unbind. The constructor looks up each view as a required view of the expected
 * class, so a missing or wrongly typed view in the layout fails during binding rather than later.
 * After unbind, the picker's view fields are null, and its handlers must not run against them.
 */
package com.obvedex.projects.ui.widgets;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.obvedex.projects.R;
import com.obvedex.projects.presentation.ui.view.GaugeView;

public class TimePicker_ViewBinding implements Unbinder {
  private TimePicker target;

  public TimePicker_ViewBinding(TimePicker target, View source) {
    this.target = target;
    target.editText = Utils.findRequiredViewAsType(source, R.id.time_entry_edit_text, "field 'editText'", AppCompatEditText.class);
    target.timeEntryButton1 = Utils.findRequiredViewAsType(source, R.id.time_entry_button1, "field 'timeEntryButton1'", Button.class);
    target.timeEntryButton2 = Utils.findRequiredViewAsType(source, R.id.time_entry_button2, "field 'timeEntryButton2'", Button.class);
    target.timeEntryButton3 = Utils.findRequiredViewAsType(source, R.id.time_entry_button3, "field 'timeEntryButton3'", Button.class);
    target.timeEntryButton4 = Utils.findRequiredViewAsType(source, R.id.time_entry_button4, "field 'timeEntryButton4'", Button.class);
    target.timeEntryDial = Utils.findRequiredViewAsType(source, R.id.time_entry_dial, "field 'timeEntryDial'", GaugeView.class);
  }

  @Override
  public void unbind() {
    TimePicker timePicker = this.target;
    if (timePicker != null) {
      this.target = null;
      timePicker.editText = null;
      timePicker.timeEntryButton1 = null;
      timePicker.timeEntryButton2 = null;
      timePicker.timeEntryButton3 = null;
      timePicker.timeEntryButton4 = null;
      timePicker.timeEntryDial = null;
      return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }
}
