/*
 * Describes a time entry form. Its title, start, end and notes entries each pair a TextInputLayout
 * with a TextInputEditText, alongside a time picker, a progress bar, two chips in a row, an
 * included InputFieldsBinding, a footer frame and a scroll view. The protected constructor stores
 * each view in a public final field so screen code can reach it directly. Subclasses implement
 * setViewModel to bind a TimeEntryViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obvedex.projects.ui.widgets.TimePicker;

import app.timeentry.TimeEntryViewModel;

public abstract class TimeEntryFormBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextInputLayout titleLayout;

  @NonNull
  public final TextInputEditText titleInput;

  @NonNull
  public final TextInputLayout startTimeLayout;

  @NonNull
  public final TextInputEditText startTimeInput;

  @NonNull
  public final TimePicker timePicker;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextInputLayout endTimeLayout;

  @NonNull
  public final TextInputEditText endTimeInput;

  @NonNull
  public final FrameLayout footerFrame;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * The included layout is exposed as its binding, so its own views and variables stay reachable
   * from here.
   */
  @NonNull
  public final InputFieldsBinding includedForm;

  @NonNull
  public final TextInputLayout notesLayout;

  @NonNull
  public final TextInputEditText notesInput;

  @NonNull
  public final LinearLayout chipGroupLayout;

  @NonNull
  public final Chip firstChip;

  @NonNull
  public final Chip secondChip;

  @Bindable
  protected TimeEntryViewModel mViewModel;

  /**
   * All seventeen view arguments are positional, and many share the TextInputLayout or
   * TextInputEditText type. A misordered call still compiles but pairs a layout with the wrong
   * input.
   */
  protected TimeEntryFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout contentLayout, TextInputLayout titleLayout, TextInputEditText titleInput,
      TextInputLayout startTimeLayout, TextInputEditText startTimeInput, TimePicker timePicker,
      ProgressBar progressBar, TextInputLayout endTimeLayout, TextInputEditText endTimeInput,
      FrameLayout footerFrame, NestedScrollView scrollView, InputFieldsBinding includedForm,
      TextInputLayout notesLayout, TextInputEditText notesInput, LinearLayout chipGroupLayout,
      Chip firstChip, Chip secondChip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.titleLayout = titleLayout;
    this.titleInput = titleInput;
    this.startTimeLayout = startTimeLayout;
    this.startTimeInput = startTimeInput;
    this.timePicker = timePicker;
    this.progressBar = progressBar;
    this.endTimeLayout = endTimeLayout;
    this.endTimeInput = endTimeInput;
    this.footerFrame = footerFrame;
    this.scrollView = scrollView;
    this.includedForm = includedForm;
    this.notesLayout = notesLayout;
    this.notesInput = notesInput;
    this.chipGroupLayout = chipGroupLayout;
    this.firstChip = firstChip;
    this.secondChip = secondChip;
  }

  /**
   * Accepts null, as its annotation allows.
   */
  public abstract void setViewModel(@Nullable TimeEntryViewModel viewModel);
}
