/*
 * Base for the add, edit and copy project forms. It binds the shared layout's inputs and turns
 * each user edit into a call on the presenter that the subclass returns from getPresenter. The
 * presenter calls back through the ModifyProjectView setters to fill fields and show errors.
 * onCreateView binds and wires the inputs, onActivityCreated starts loading, and onScreenResumed
 * tells the presenter whether this is a fresh start. A separate presenter field holds the host's
 * ProjectListener, which carries save-enabled changes and the project-details view; it is nulled
 * in onDestroy. onDestroyView clears the Rx subscriptions and detaches the presenter.
 */
package com.obvedex.projects.ui.feature.modifyproject.fragments.abstractions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import app.ui.binding.ImageUtils;
import contact.AddContactParams;
import contacts2.ContactSuggestAdapter;
import app.calendar.ui.DatePickerFragment;
import ui.fabmenu.ItemAdapter;

import com.google.android.material.textfield.TextInputLayout;
import com.obvedex.projects.R;
import com.obvedex.projects.infrastructure.data.model.contacts.Contact;
import com.obvedex.projects.infrastructure.data.model.contacts.ContactSummary;
import com.obvedex.projects.ui.feature.modifycontact.activities.ModifyContactActivity;
import com.obvedex.projects.ui.widgets.ExtendedTextInputLayout;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.helpers.KeyboardUtils;
import app.helpers.NumberFormatter;
import app.helpers.ViewRxBindings;

import injection.FragmentInjector;

import java.util.List;

import listeners.ProjectListener;

import app.ui2.LoadingFragment;

import app.text.DecimalKeyListener;
import app.text.MaxValueFilter;

import ui.ModifyProjectPresenter;
import ui.ModifyProjectView;

import project.state.ProjectState;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewEditorActionEvent;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.LocalDate;

import app.datetime.PreconditionsKt;
import app.ui.common.LockMethod;
import app.datetime.StringUtils;

public abstract class AbstractModifyProjectFragment<
        V extends ModifyProjectView, P extends ModifyProjectPresenter<V>>
    extends LoadingFragment
    implements ModifyProjectView, LockMethod,
        ContactSuggestAdapter.SuggestListener,
        DatePickerFragment.DatePickerListener {

  /**
   * Parsed with two-decimal formatting in getEstimateFilters to give the estimate's upper bound.
   */
  @BindString(R.string.project_max_estimate) protected String projectMaxEstimateString;

  @BindView(R.id.modify_project_contact_text) protected AutoCompleteTextView contactText;
  @BindView(R.id.modify_project_contact_text_error_layout) protected TextInputLayout contactErrorLayout;
  @BindView(R.id.modify_project_project_name_text_error_layout) protected TextInputLayout projectNameErrorLayout;

  @BindView(R.id.modify_project_project_name_text) protected EditText projectNameText;
  @BindView(R.id.modify_project_deadline_text) protected EditText deadlineText;
  @BindView(R.id.modify_project_estimate_text) protected EditText estimateText;
  @BindView(R.id.modify_project_deadline_text_error_layout) protected ExtendedTextInputLayout deadlineTextErrorLayout;
  @BindView(R.id.modify_project_estimate_calculation_type_field) protected SwitchCompat estimateCalculationTypeSwitch;
  @BindView(R.id.sw_visibility) protected SwitchCompat projectVisibilitySwitch;

  /**
   * Collects the Rx subscriptions made by the setup methods. onDestroyView calls clear, not
   * dispose, so the same container accepts new subscriptions when the view is rebuilt.
   */
  protected CompositeDisposable subscriptions = new CompositeDisposable();

  /**
   * Built on first use by getEstimateFilters and reused afterwards.
   */
  protected InputFilter[] estimateFilters;
  /**
   * Swapped in while the presenter sets the estimate text, because InputFilters also apply to
   * setText and could reject or trim the value.
   */
  protected InputFilter[] emptyFilters = new InputFilter[0];
  /**
   * The host's listener, set through setListener and nulled in onDestroy; openProject and
   * setSaveEnabled both check it for null before use.
   */
  protected ProjectListener presenter;

  /**
   * Gives the anonymous layout listener in setContactText access to the private adapter.
   */
  static ContactSuggestAdapter getContactAdapter(AbstractModifyProjectFragment afmf) {
    return afmf.contactAdapter;
  }

  /**
   * False after a fresh onCreateView, and true after a restore or once the screen has resumed.
   */
  private boolean stateRestored;

  /**
   * Constructed with this fragment as its SuggestListener; setupContactInput also installs it as
   * the contact field's item click listener.
   */
  private final ContactSuggestAdapter contactAdapter = new ContactSuggestAdapter(this);

  protected abstract P getPresenter();

  @Override
  public void showContacts(List<Contact> contacts) {
    contactAdapter.setContacts(contacts);
  }

  @Override
  public void setContactText(String contactName) {
    // Removing the adapter stops setText from filtering and showing suggestions for a name set in
    // code; it is put back after the next layout pass.
    contactText.setAdapter(null);
    contactText.setText(contactName);
    // Puts the cursor after the new name.
    contactText.setSelection(contactText.getText().length());
    this.requireActivity()
        .getWindow()
        .getDecorView()
        .getViewTreeObserver()
        .addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
              @Override
              public void onGlobalLayout() {
                // The listener removes itself, so the adapter is restored only once, on the first
                // layout after the text change.
                AbstractModifyProjectFragment.this
                    .requireActivity()
                    .getWindow()
                    .getDecorView()
                    .getViewTreeObserver()
                    .removeOnGlobalLayoutListener(this);
                contactText.setAdapter(getContactAdapter(AbstractModifyProjectFragment.this));
              }
            });
  }

  @Override
  public void openProject(ItemAdapter itemAdapter) {
    if (presenter == null) return;
    // Only the host's project-details view is passed; the other two slots stay null.
    itemAdapter.bindLoadingViews(null, presenter.getProjectDetails(), null);
  }

  @Override
  public boolean hasUnsavedChanges() {
    return getPresenter().hasChanges();
  }

  private void restoreContactText() {
    // Setting the same text again fires the text-change stream, so the presenter sees the typed
    // query again after the add-contact screen returns without a contact.
    contactText.setText(contactText.getText());
  }

  @Override
  public void setProjectName(String projectName) {
    projectNameText.setText(projectName);
  }

  @Override
  public void setProjectVisible(boolean isVisible) {
    projectVisibilitySwitch.setChecked(isVisible);
  }

  @Override
  protected void onScreenResumed() {
    // Worked example: a fresh creation leaves stateRestored false, so the first resume passes
    // true. Every later resume, and the first resume after a restore, passes false.
    getPresenter().onActiveChanged(!stateRestored);
    stateRestored = true;
  }

  @Override
  public void showContactError(String contactErrorMessage) {
    contactErrorLayout.setError(contactErrorMessage);
    // A null or empty message turns the error slot off as well as clearing its text.
    contactErrorLayout.setErrorEnabled(!TextUtils.isEmpty(contactErrorMessage));
  }

  @Override
  public void showProjectNameError(String projectNameError) {
    projectNameErrorLayout.setError(projectNameError);
    projectNameErrorLayout.setErrorEnabled(!TextUtils.isEmpty(projectNameError));
  }

  @Override
  public void setContactLoading(boolean isLoading) {
    contactAdapter.setLoading(isLoading);
  }

  @Override
  public void setEstimateText(String estimateText) {
    // Filters are removed before setText so the decimal and maximum filters cannot alter a value
    // the presenter supplies. They come back after the next layout pass.
    this.estimateText.setFilters(emptyFilters);
    this.estimateText
        .getViewTreeObserver()
        .addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
              @Override
              public void onGlobalLayout() {
                // Removes itself so the filters are reinstalled only once.
                AbstractModifyProjectFragment.this
                    .estimateText
                    .getViewTreeObserver()
                    .removeOnGlobalLayoutListener(this);
                AbstractModifyProjectFragment.this.estimateText.setFilters(getEstimateFilters());
              }
            });
    // Runs while no filters are set, so the text is stored as given.
    this.estimateText.setText(estimateText);
  }

  @Override
  public void setEstimateCalcType(boolean isFixedProjectCost) {
    estimateCalculationTypeSwitch.setChecked(isFixedProjectCost);
    // While the switch is on, the estimate field cannot be edited.
    estimateText.setEnabled(!isFixedProjectCost);
  }

  /**
   * Creates the two filters only on the first call, so one array is shared by setup and by every
   * restore in setEstimateText. It needs resources, so it must run while the fragment is attached.
   */
  public InputFilter[] getEstimateFilters() {
    if (estimateFilters == null) {
      InputFilter decimalFilter = new DecimalKeyListener(getResources(), 2, false);

      double maxAmount = NumberFormatter.TWO_DECIMALS.parseDoubleOrZero(projectMaxEstimateString);
      InputFilter maxValueFilter = new MaxValueFilter(maxAmount);

      estimateFilters = new InputFilter[] {decimalFilter, maxValueFilter};
    }
    return estimateFilters;
  }

  @Override
  public void onContactSelected(ContactSummary contact) {
    getPresenter().onContactSelected(contact);
  }

  @Override
  public void onTextSelected(String query) {
    AddContactParams params = new AddContactParams(query);
    // Opens the add-contact screen with the typed query; request code 1702 is the one
    // onActivityResult checks.
    startActivityForResult(ModifyContactActivity.Companion.createIntent(requireActivity(), params), 1702);
  }

  void setupProjectNameInput() {
    Disposable projectNameSubscription =
        ViewRxBindings.textChanges(projectNameText).subscribe(this::onProjectNameChanged);
    Disposable focusSubscription =
        ViewRxBindings.getTextOnFocusChange(projectNameText).subscribe(this::hideNameCounter);
    subscriptions.add(projectNameSubscription);
    subscriptions.add(focusSubscription);

    projectNameText.setOnEditorActionListener(this::onProjectNameEditorAction);
  }

  private void setupContactInput() {
    contactText.setDropDownBackgroundResource(R.drawable.shape_spinner_popout_background);
    // The same adapter supplies the suggestions and handles clicks on them.
    contactText.setAdapter(contactAdapter);
    contactText.setOnItemClickListener(contactAdapter);

    Disposable contactTextSubscription =
        ViewRxBindings.textChanges(contactText).subscribe(this::onContactTextChanged);
    subscriptions.add(contactTextSubscription);
  }

  private void setupEstimateInput() {
    estimateCalculationTypeSwitch.setOnCheckedChangeListener(this::onEstimateCalcTypeChanged);
    estimateText.setOnClickListener(this::onEstimateClick);
    Disposable estimateFocusSubscription =
        RxView.focusChanges(estimateText).skipInitialValue().subscribe(this::onEstimateFocusChanged);
    Disposable editorSubscription =
        RxTextView.editorActionEvents(estimateText).subscribe(this::onEstimateEditorAction);
    // The filters installed here are the same array setEstimateText removes and restores.
    estimateText.setFilters(getEstimateFilters());

    subscriptions.addAll(estimateFocusSubscription, editorSubscription);
  }

  private void setupVisibilitySwitch() {
    projectVisibilitySwitch.setOnCheckedChangeListener(this::onVisibilityChanged);
  }

  protected void setupDeadlineInput() {
    Disposable deadlineSubscription =
        ViewRxBindings.debouncedClicks(deadlineText).subscribe(this::showDatePicker);
    subscriptions.add(deadlineSubscription);
    ImageUtils.makeReadOnly(deadlineText, true);

    deadlineTextErrorLayout.setListener(this::onDeadlineErrorClick);
  }

  /**
   * Called from onCreateView after binding, because every setup method uses bound views.
   */
  protected void setupInputs() {
    setupContactInput();
    setupProjectNameInput();
    setupEstimateInput();
    setupVisibilitySwitch();
    setupDeadlineInput();
  }

  private void onContactTextChanged(String query) {
    getPresenter().onNameChanged(query);
  }

  private boolean onDeadlineErrorClick(ExtendedTextInputLayout layout) {
    getPresenter().onContactCleared();
    return true;
  }

  protected LocalDate getSelectedDate() {
    ProjectState projectState = getPresenter().getState();
    // getState must return a state here, whereas onSaveInstanceState allows null.
    PreconditionsKt.checkNotNull(projectState);
    LocalDateTime deadline = projectState.getDeadline();
    // A project without a deadline opens the picker on today's date.
    return deadline != null ? deadline.toLocalDate() : LocalDate.now();
  }

  private void showDatePicker(Object o) {
    onDatePickerDismissed();
    DatePickerFragment f = DatePickerFragment.newInstance(getSelectedDate(), null);
    f.show(getChildFragmentManager(), "tag-date-picker");
  }

  @Override
  public void onDateSelected(LocalDate newDate) {
    getPresenter().onDeadlineSelected(newDate);
  }

  private void onDatePickerDismissed() {
  }

  private void onEstimateCalcTypeChanged(CompoundButton compound, boolean isFixedProjectCost) {
    getPresenter().onEstimateCalculatedChanged(isFixedProjectCost);
  }

  private void onEstimateClick(View v) {
    estimateText.setCursorVisible(true);
  }

  private void onEstimateFocusChanged(Boolean hasFocus) {
    // The estimate is committed only when the field loses focus, not on every keystroke.
    if (!hasFocus) {
      String textValue = estimateText.getText().toString();
      getPresenter().onEstimateInput(textValue);
    }
  }

  private void onEstimateEditorAction(TextViewEditorActionEvent event) {
    // Done also commits the estimate and hides the keyboard; other editor actions are ignored.
    if (event.actionId() == EditorInfo.IME_ACTION_DONE) {
      String estimateString = event.view().getText().toString();
      getPresenter().onEstimateInput(estimateString);
      KeyboardUtils.hideKeyboard(event.view());
    }
  }

  private void onProjectNameChanged(String input) {
    // Non-blank input turns the counter back on and clears the error, while blank input leaves
    // both unchanged. The presenter is told in either case.
    if (!StringUtils.isNullOrBlank(input)) {
      projectNameErrorLayout.setCounterEnabled(true);
      projectNameErrorLayout.setErrorEnabled(false);
    }
    getPresenter().onProjectNameChanged(input);
  }

  private void hideNameCounter(String ignored) {
    projectNameErrorLayout.setCounterEnabled(false);
  }

  private boolean onProjectNameEditorAction(TextView v, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_NEXT) {
      projectNameErrorLayout.setErrorEnabled(false);
      getPresenter().onProjectNameChanged(v.getText().toString());
    }
    // Returning false leaves the default Next handling, such as moving focus, in place.
    return false;
  }

  private void onVisibilityChanged(CompoundButton compound, boolean isVisible) {
    getPresenter().onPrivacyChanged(isVisible);
  }

  @Override
  public void setDeadlineText(String text, String dateError) {
    // A null or blank error hides the helper text.
    boolean hasDateError = !StringUtils.isNullOrBlank(dateError);
    deadlineText.setText(text);
    deadlineTextErrorLayout.setHelperText(dateError);
    deadlineTextErrorLayout.setHelperTextEnabled(hasDateError);
  }

  @Override
  public void setSaveEnabled(boolean enabled) {
		// Ignored before setListener has run and after onDestroy nulls the reference.
		if (presenter == null) return;
		presenter.onSaveEnabledChanged(enabled);
  }

  @Override
  public void onDismiss() {
    getPresenter().onDismissed();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    presenter = null;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Listeners are removed before the presenter is detached, so no view callback reaches it
    // afterwards.
    estimateText.setOnEditorActionListener(null);
    estimateText.setOnFocusChangeListener(null);
    estimateCalculationTypeSwitch.setOnCheckedChangeListener(null);
    projectVisibilitySwitch.setOnCheckedChangeListener(null);
    // clear keeps the container usable for the next onCreateView.
    subscriptions.clear();
    getPresenter().detachView();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Runs after onCreateView, so the views are bound and wired when the presenter starts loading.
    getPresenter().onLoad();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == 1702) {
      // Only an OK result with extras carries a contact; any other return for this request
      // restores the typed text.
      if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
        ContactSummary result = (ContactSummary) data.getSerializableExtra("contact-summary-key");
        onContactSelected(result);
      } else restoreContactText();
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onAttach(Context activity) {
    // Injection runs before the superclass attach steps.
    FragmentInjector.inject(this);
    super.onAttach(activity);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Every subclass inflates this one layout, so all bound ids must exist in it.
    View v = inflater.inflate(R.layout.fragment_add_project, container, false);
    ButterKnife.bind(AbstractModifyProjectFragment.this, v);

    setupInputs();

    // Set after the inputs are wired; true makes the next onScreenResumed report a restore.
    stateRestored = savedInstanceState != null;

    return v;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    ProjectState state = getPresenter().getState();
    // With no state nothing is saved, and restorePresenterState then falls back to a new
    // ProjectState.
    if (state == null) return;
    outState.putParcelable("presenter-state-key", state);
  }

  @Override
  public void submit() {
    getPresenter().onSubmitSelected();
  }

  @Override
  public boolean consumeBackPress() {
    // The presenter's result decides whether the back press is consumed.
    return getPresenter().onCancel();
  }

  public void setListener(ProjectListener l) {
    this.presenter = l;
  }

  /**
   * Reads back what onSaveInstanceState stored under the same key; a missing bundle or key yields
   * a new ProjectState.
   */
  public ProjectState restorePresenterState(Bundle savedInstanceState) {
    if (savedInstanceState != null
        && savedInstanceState.getParcelable("presenter-state-key") != null) {
      return savedInstanceState.getParcelable("presenter-state-key");
    }
    return new ProjectState();
  }
}
