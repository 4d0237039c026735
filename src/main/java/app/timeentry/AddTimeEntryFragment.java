/*
 * Form screen for adding a time entry, acting as the view for an injected presenter that holds the
 * entry's TimeEntryState. onCreateView inflates the binding, onViewCreated binds the view model,
 * wires the inputs and attaches the presenter with a state built from the launch params or the
 * saved bundle, and onActivityCreated then asks the presenter to refresh. User input (pickers,
 * notes text, mode chips, time pickers, submit button) goes to presenter methods, and the
 * presenter pushes display values back through the view methods below, which write into
 * TimeEntryViewModel values bound to the layout. On save the fragment returns the entry's date and
 * user to the host activity and finishes it.
 */
package app.timeentry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TimePicker;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.databinding.TimeEntryFormBinding2;
import app.datetime.DateTimeUtilsKt;
import app.datetime.StringUtils;
import timeentry.TimeEntryBaseFragment;
import timeentry.TimeEntryParamsFragment;
import app.helpers.KeyboardUtils;
import app.helpers.TimeEntryHelper;
import app.overview2.TimeDisplayMode;
import app.selection.UserSelection;
import selection2.ProjectSelection;
import selection2.TaskSelection;
import app.timeentry.params.AddTimeEntryParams;
import app.ui.common.ValidatableField;

import ui.fabmenu.ItemAdapter;

import com.google.android.material.snackbar.Snackbar;
import com.obvedex.projects.R;
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry;
import com.obvedex.projects.ui.feature.picker.userpicker.activities.UserPickerActivity;

import java.util.concurrent.TimeUnit;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import timber.log.Timber;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;

public class AddTimeEntryFragment extends TimeEntryBaseFragment<TimeEntryState, AddTimeEntryParams> implements TimeEntryPresenter {

    /**
     * Set in onCreateView, so every view-touching method here needs onCreateView to have run
     * first.
     */
    TimeEntryFormBinding2 binding;

    /**
     * Set by AddTimeEntryFragmentInjector; its getState() is the source of the date, project and
     * times this fragment reads back.
     */
    protected TimeEntryView presenter;

    @Override
    protected void onScreenResumed() {
        presenter.onViewResumed();
    }

    /**
     * Id of the chip most recently turned on, used to stop the user from unchecking the active
     * mode chip; it starts at 0, so no chip is protected until one has been checked.
     */
    private int checkedToggleId;

    /**
     * Created with the fragment instead of through a ViewModelProvider, so its values last only as
     * long as this fragment object.
     */
    final TimeEntryViewModel viewModel = new TimeEntryViewModel();

    @Override
    protected String getScreenName() {
        return "add-time-entry";
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The state is stored only when present; createState falls back to an empty TimeEntryState
        // when the key is missing.
        if (presenter.getState() != null) {
            outState.putParcelable("presenter-state-key", presenter.getState());
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onViewCreated, so the presenter already has this view
        // attached when it refreshes.
        presenter.refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_time_entry, container, false);
        // Without a lifecycle owner, changes to the view model's LiveData values would not reach
        // the bound views.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    public static Fragment newInstance(AddTimeEntryParams params) {
        // createState later reads its initial values from the params given here.
        return TimeEntryParamsFragment.withParams(params, new AddTimeEntryFragment());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model is bound before attachView, so values the presenter writes during attach
        // already reach the layout.
        binding.setViewModel(viewModel);
        setupViews();
        presenter.attachView(this, createState(savedInstanceState));
    }

    /**
     * Hides the keyboard and clears focus, then posts hideProgress so it runs after the current
     * main-thread message; nothing happens once the fragment has no activity.
     */
    private void onDoneClicked(View view) {
        if (getActivity() != null) {
            KeyboardUtils.hideKeyboardAndFocus(requireActivity(), binding.scrollContainer);
            new Handler().post(presenter::hideProgress);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the listener first stops the time picker from calling a presenter that no
        // longer has a view.
        binding.timePicker.setListener(null);
        presenter.detachView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1703 is the request code used by searchTasks, so only user-picker results reach
        // handleUserResult; every result still goes to super.
        if (requestCode == 1703 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getExtras() != null) {
                handleUserResult(data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setupViews() {
        // The button bar's first input opens the project picker and its second the task picker.
        bindProjectPicker(binding.buttonBar.firstInput);
        bindTaskPicker(binding.buttonBar.secondInput);
        bindDatePicker(binding.dateInput);
        // The notes are typed into the binding's endTimeInput slot, the one field it leaves editable,
        // as the first commit's fragment took them; its read-only notesInput slot is the end time.
        disposables.add(RxTextView.textChanges(binding.endTimeInput).skipInitialValue()
                .subscribe(text -> presenter.onDescriptionChanged(text.toString()), Timber::e));

        bindSubmitButton(binding.toolbarInclude.button);
        bindToggleListeners();
        bindStartTimePickers();

        // The presenter listens to the time picker directly; setTimePickerTime unhooks it around
        // programmatic updates.
        binding.timePicker.setListener(presenter);
    }

    private void bindStartTimePickers() {
        bindTimePicker(binding.startTimeInput,
                this::getTimeSelection, this::onStartTimeChanged);
        // The start field reads state via getTimeSelection and reports to onStartTimeChanged; the
        // end field does the same for the end time.
        bindTimePicker(binding.notesInput,
                this::getUserSelection, this::onEndTimeChanged);
    }

    private void bindToggleListeners() {
        binding.firstChip.setOnCheckedChangeListener(this::onHoursToggled);
        binding.secondChip.setOnCheckedChangeListener(this::onStartEndToggled);
    }

    /**
     * Turning this chip on records it as active, unchecks the other chip and reports START_END;
     * unchecking the other fires its listener with on false, but its id no longer matches
     * checkedToggleId, so it stays off. If the user unchecks this active chip it is checked again,
     * which re-enters with on true and reports START_END a second time.
     */
    private void onStartEndToggled(CompoundButton btn, boolean on) {
        if (on) {
            checkedToggleId = btn.getId();
            binding.firstChip.setChecked(false);
            presenter.onDurationTypeChanged(TimeDisplayMode.START_END);
        } else if (checkedToggleId == btn.getId()) {
            btn.setChecked(true);
        }
    }

    /**
     * Mirror of onStartEndToggled for the hours chip, reporting HOURS instead.
     */
    private void onHoursToggled(CompoundButton btn, boolean on) {
        if (on) {
            checkedToggleId = btn.getId();
            binding.secondChip.setChecked(false);
            presenter.onDurationTypeChanged(TimeDisplayMode.HOURS);
        } else if (checkedToggleId == btn.getId()) {
            btn.setChecked(true);
        }
    }

    /**
     * The picker argument is ignored; the initial time comes from the presenter's current start
     * time.
     */
    private LocalTime getTimeSelection(Object o) {
        return presenter.getState().getStartTime();
    }

    private void onEndTimeChanged(TimePicker p, int h, int m) {
        presenter.onEndTimeSet(h, m);
    }

    /**
     * Supplies the end-time field with the presenter's current end time; the argument is ignored.
     */
    private LocalTime getUserSelection(Object o) {
        return presenter.getState().getEndTime();
    }

    private void onStartTimeChanged(TimePicker p, int h, int m) {
        presenter.onStartTimeSet(h, m);
    }

    @Override
    public void showTimeDisplayMode(TimeDisplayMode mode) {
        // Checking a chip fires its change listener, which unchecks the other chip and reports the
        // mode back to the presenter; a chip that is already checked fires nothing, because
        // CompoundButton notifies only on a change.
        switch (mode) {
            case HOURS:
                binding.firstChip.setChecked(true);
                break;
            case START_END:
                binding.secondChip.setChecked(true);
                break;
        }
    }

    /**
     * Creates a {@link TimeEntryState} representing user provided data.
     *
     * @param savedInstanceState Bundle reference, can be null
     * @return {@link TimeEntryState} representing user provided data.
     */
    public TimeEntryState createState(Bundle savedInstanceState) {
        // A null bundle means a fresh screen, so the state is built from the launch params;
        // deleteEntry also takes this path to reset the form.
        if (savedInstanceState == null) {
            TimeEntryState state = new TimeEntryState();

            String prjId;

            // A missing project id becomes "", so the project field never wraps null.
            if (params.getProjectId() != null) {
                prjId = params.getProjectId();
            } else {
                prjId = "";
            }

            state = state.withProjectId(new ValidatableField<>(prjId))
                    .withDate(new ValidatableField<>(params.getDate()));

            // A task is preset only when both its name and its id are non-blank.
            if (!StringUtils.isNullOrBlank(params.getTaskName())
                    && !StringUtils.isNullOrBlank(params.getTaskId())) {
                state = state.withTask(params.getTaskName(), new ValidatableField<>(params.getTaskId()));
            }

            LocalTime startTime = params.getStartTime();

            LocalTime endTime = params.getEndTime();

            Integer duration = params.getTime();

            // Both times present selects START_END mode; a duration passed in params is kept
            // instead of being recomputed.
            if (startTime != null && endTime != null) {
                // duration = (end time - start time) in minutes
                if (duration == null) {
                    // LocalTime arithmetic wraps at midnight: 09:15 to 17:45 gives 08:30, which is
                    // 510 minutes, and 22:00 to 01:30 gives 03:30, which is 210 minutes.
                    duration = endTime.minusHours(startTime.getHour()).minusMinutes(startTime.getMinute()).toSecondOfDay() / 60;
                }

                state = state.withStartTime(startTime)
                        .withEndTime(endTime)
                        .withDurationStartEnd(new ValidatableField<>(duration))
                        .withTimeEntryType(TimeDisplayMode.START_END);

            } else {
                // Without both times, HOURS mode is set only for a non-null, non-zero duration;
                // otherwise the mode stays as new TimeEntryState leaves it.
                if (duration != null && duration != 0) {
                    state = state.withDurationHours(new ValidatableField<>(duration))
                            .withTimeEntryType(TimeDisplayMode.HOURS);
                }
            }

            UserSelection user = params.getUser();

            if (user != null) {
                state = state.withUser(user);
            }

            return state;
        } else {
            // A bundle saved while the presenter had no state has no entry under the key, so an
            // empty state is used.
            if (savedInstanceState.getParcelable("presenter-state-key") != null) {
                return savedInstanceState.getParcelable("presenter-state-key");
            } else {
                return new TimeEntryState();
            }
        }
    }

    @Override
    protected LocalDate getSelectedDate() {
        // The date and project id come from the presenter's state, not from the views.
        return presenter.getState().getDate().getValue();
    }

    @Override
    protected String getProjectId() {
        return presenter.getState().getProjectId().getValue();
    }

    /**
     * The same result intent is passed on to onTaskResult, so a project pick that also carries a
     * task under "bundle-task-key" sets both.
     */
    @Override
    protected void onProjectResult(Intent data) {
        if (data != null && data.getExtras() != null) {
            ProjectSelection selection = data.getExtras().getParcelable("bundle-project-key");
            presenter.onProjectChanged(selection);
            onTaskResult(data);
        }
    }

    @Override
    protected void onTaskResult(Intent data) {
        if (data != null && data.getExtras() != null) {
            TaskSelection selection = data.getExtras().getParcelable("bundle-task-key");
            presenter.onTaskSelected(selection);
        }
    }

    /**
     * A missing user under "bundle-user-key" is ignored; a present one is handed to
     * presenter.showDatePicker.
     */
    protected void handleUserResult(Intent data) {
        if (data != null && data.getExtras() != null) {
            UserSelection userSelection = data.getExtras().getParcelable("bundle-user-key");
            if (userSelection != null) {
                presenter.showDatePicker(userSelection);
            }
        }
    }

    protected void bindSubmitButton(View button) {
        // Save starts disabled and stays so until the presenter calls toggleTimer(true).
        toggleTimer(false);
        // clicks are throttled to 300 ms before reaching the presenter
        final Disposable disposable = RxView.clicks(button)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUserPicked);
        disposables.add(disposable);
    }

    /**
     * The click object is ignored; each emitted click triggers presenter.onSave().
     */
    private void onUserPicked(Object o) {
        presenter.onSave();
    }

    @Override
    public void setValid(boolean isValid) {
        this.viewModel.isValid().setValue(isValid);
    }

    public void setLoading(boolean isLoading) {
        this.viewModel.isLoading().setValue(isLoading);
    }

    @Override
    public void setTimePickerTime(int secondsElapsed) {
        // Without the listener, a time set from code is not echoed back to the presenter as a user
        // change; it is restored right after.
        binding.timePicker.setListener(null);
        binding.timePicker.setTime(secondsElapsed);
        binding.timePicker.setListener(presenter);
    }

    @Override
    public void showDuration(int secondsElapsed) {
        // The value is formatted with formatMinutesAsClock and stored in the view model's
        // descriptionError value.
        viewModel.getDescriptionError().setValue(TimeEntryHelper.formatMinutesAsClock(secondsElapsed));
    }

    @Override
    public void deleteEntry() {
        // The state is rebuilt from the launch params rather than emptied, then rendered by the
        // presenter.
        TimeEntryState state = createState(null);
        presenter.render(state);
    }

    @Override
    public void searchTasks(String userId) {
        // The picker's result comes back with request code 1703 and is handled in
        // onActivityResult.
        Intent intent = UserPickerActivity.Companion.createIntent(getContext(), userId);
        startActivityForResult(intent, 1703);
    }

    @Override
    public void setupFabMenu(ItemAdapter adapter) {
        // The progress manager shows the progress bar over the form while the entry is saved.
        adapter.bind(null, null, binding.scrollContainer);
    }

    @Override
    public void setDate(String date) {
        viewModel.getDate().setValue(date);
    }

    @Override
    public void setTaskName(String taskName) {
        viewModel.getStartEndSecondText().setValue(taskName);
    }

    @Override
    public void setStartEndVisible(boolean visible) {
        viewModel.getStartEndRowVisible().setValue(visible);
        // The layouts' visibility is set directly as well as through the view model flag.
        binding.startTimeLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.endTimeLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setHoursVisible(boolean visible) {
        viewModel.getHoursRowVisible().setValue(visible);
        binding.timePicker.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showProjectName(String prjName) {
        String name = viewModel.getStartEndFirstText().getValue();
        // setValue notifies observers even for an equal value, so the name is written only when it
        // differs.
        if (name == null || !name.equals(prjName)) {
            viewModel.getStartEndFirstText().setValue(prjName);
        }
    }

    @Override
    public void showEndTime(LocalTime time) {
        // The end time goes into the view model's notes value, matching the notesInput slot that
        // carries the end time.
        viewModel.getNotes().setValue(DateTimeUtilsKt.formatTime(time));
    }

    @Override
    public void showStartTime(LocalTime time) {
        viewModel.getStartTime().setValue(DateTimeUtilsKt.formatTime(time));
    }

    @Override
    public void setNote(String note) {
        // The note is written through showProjectName into the startEndFirstText value.
        showProjectName(note);
    }

    @Override
    public void setClient(String taskName) {
        // The given name is stored in the view model's endTime value.
        this.viewModel.getEndTime().setValue(taskName);
    }

    public void showTaskIdError(String notes) {
        this.viewModel.getTaskIdError().setValue(notes);
    }

    @Override
    public void saveEntry(TimeEntry timeEntry) {
        if (this.requireActivity() != null) {
            // The host activity gets the entry's date, user id and user name under these keys with
            // RESULT_OK, then finishes.
            Intent intent = new Intent();
            intent.putExtra("date-key", timeEntry.getDate());
            intent.putExtra("time-entry-user-id", timeEntry.getUserId());
            intent.putExtra("time-entry-user-name", timeEntry.getUserName());
            this.requireActivity().setResult(Activity.RESULT_OK, intent);
            this.requireActivity().finish();
        }
    }

    public void onCancel() {
        presenter.hideDialog();
    }

    @Override
    public void toggleTimer(boolean isEnabled) {
        // This flag backs the save button's enabled state; bindSubmitButton sets it to false at
        // setup.
        this.viewModel.isSaveEnabled().setValue(isEnabled);
    }

    @Override
    public void updateEntry(UserSelection user, boolean isCurrentUser) {
        // The current user's name is placed into the user_picker_you_suffix_text string; anyone
        // else shows the plain name.
        String username = isCurrentUser ? getResources().getString(R.string.user_picker_you_suffix_text, user.getName())
                : user.getName();
        this.viewModel.getUserError().setValue(username);
    }

    @Override
    public void onDateSelected(LocalDate dateSelection) {
        presenter.onDateSelected(dateSelection);
    }

    @Override
    public void filterProjects(String errorMessage) {
        // The message shows as a long Snackbar, and nothing is shown once the view is gone.
        if (this.getView() != null) {
            Snackbar.make(this.getView(), errorMessage, Snackbar.LENGTH_LONG)
                    .show();
        }

    }
}
