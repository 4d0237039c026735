/*
 * Runs the form for editing an existing time entry. It inflates a data-bound layout, wires each
 * input to the injected ModifyTimeEntryPresenter, and writes what the presenter asks to show into
 * a TimeEntryViewModel that the layout binds to. Lifecycle order matters: onCreateView creates the
 * binding, onViewCreated binds listeners and attaches the presenter with a saved or fresh state,
 * onActivityCreated calls presenter.init, and onScreenResumed calls load. The presenter state is
 * parcelled on save, so a recreated fragment resumes it. After a successful save, the entry's ids
 * are returned to the calling activity and that activity finishes.
 */
package app.timeentry.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.databinding.TimeEntryFormBinding;
import app.datetime.DateTimeUtilsKt;
import app.helpers.TimeEntryHelper;
import app.overview2.TimeDisplayMode;
import app.timeentry.TimeEntryViewModel;
import app.timeentry.params.UpdateTimeEntryParams;
import app.ui.common.ValidatableField;
import ui.fabmenu.ItemAdapter;

import com.obvedex.projects.R;
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry;

import timeentry.TimeEntryBaseFragment;
import timeentry.TimeEntryParamsFragment;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;

import javax.inject.Inject;

import com.jakewharton.rxbinding2.widget.RxTextView;
import timber.log.Timber;

import platform.ResourceProvider;

import selection2.ProjectSelection;
import selection2.TaskSelection;

/**
 * Screen for editing an existing time entry.
 */
public class ModifyTimeEntryFragment extends TimeEntryBaseFragment<TimeEntryEditState, UpdateTimeEntryParams> implements ModifyTimeEntryView {

    /**
     * Created with the fragment and handed to the binding in onViewCreated. Most show and set
     * methods below write into its holders rather than touching widgets.
     */
    final TimeEntryViewModel liveData = new TimeEntryViewModel();

    /**
     * Null until onCreateView runs; every use of the binding below assumes that has happened.
     */
    TimeEntryFormBinding binding;

    @Inject
    protected ModifyTimeEntryPresenter presenter;


    @Inject
    protected ResourceProvider userSettings;
    /**
     * Id of the mode chip last checked, either by the user or through setMode. The chip handlers
     * compare against it to stop the active chip from being unchecked directly.
     */
    private int checkedButtonId;

    public static Fragment newInstance(UpdateTimeEntryParams params) {
        ModifyTimeEntryFragment fragment = new ModifyTimeEntryFragment();
        // The params attached here are read back through the inherited params field in
        // createInitialState.
        return TimeEntryParamsFragment.withParams(params, fragment);
    }

    @Override
    protected String getProjectId() {
        // Reads presenter state without a null check, so it relies on attachView having run in
        // onViewCreated.
        return presenter.getState().getProjectId().getValue();
    }

    @Override
    protected LocalDate getSelectedDate() {
        return presenter.getState().getDate().getValue();
    }

    @Override
    protected void onProjectResult(Intent data) {
        if (data != null && data.getExtras() != null) {
            ProjectSelection projectSelection = data.getExtras().getParcelable("bundle-project-key");
            presenter.onProjectSelected(projectSelection);
            // The same intent is passed to onTaskResult, so a task carried with the project result
            // is applied right after the project.
            onTaskResult(data);
        }
    }

    @Override
    protected void onTaskResult(Intent data) {
        if (data != null && data.getExtras() != null) {
            TaskSelection taskSelection = data.getExtras().getParcelable("bundle-task-key");
            presenter.onTaskSelected(taskSelection);
        }
    }

    @Override
    public void showReturnedEntry(TimeEntry returnedEntry) {
        returnResult(returnedEntry);
    }

    /**
     * Puts the entry's time entry id and project id under fully qualified key strings, which the
     * caller must read with the same strings. It then finishes the activity with RESULT_OK. If the
     * fragment has no activity, nothing is sent.
     */
    private void returnResult(TimeEntry timeEntry) {
        if (getActivity() != null) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("com.obvedex.projects.presentation.ui.features.modifytimeentry.ModifyTimeEntryConstants.TIME_ENTRY_ID_KEY",
                    timeEntry.getTimeEntryId());
            returnIntent.putExtra("com.obvedex.projects.presentation.ui.features.modifytimeentry.ModifyTimeEntryConstants.PROJECT_ID_KEY",
                    timeEntry.getProjectId());
            requireActivity().setResult(Activity.RESULT_OK, returnIntent);
            requireActivity().finish();
        }
    }

    @Override
    public void showDescription(String description) {
        liveData.getTaskNameError().setValue(description);
    }

    @Override
    public void showEndTime(LocalTime endTime) {
        liveData.getProjectNameError().setValue(DateTimeUtilsKt.formatTime(endTime));
    }

    @Override
    public void showDuration(int durationStartEnd) {
        // The value is a minute count, computed by the presenter's recalculateHours, and is
        // formatted as clock text by TimeEntryHelper.
        liveData.getStartTimeError().setValue(TimeEntryHelper.formatMinutesAsClock(durationStartEnd));
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // When the state is null nothing is stored, and createInitialState then builds a fresh
        // state from params.
        if (presenter.getState() != null) {
            outState.putParcelable("presenter-state-key", presenter.getState());
        }
    }

    @Override
    public void showDatePicker(ItemAdapter requestHandle) {
        // The fetch handle is bound to the same progress bar and content layout as the save
        // handle, so both requests share one loading display.
        requestHandle.bind(null, binding.progressBar, binding.contentLayout);
    }

    @Override
    public void showProjectName(String projName) {
        liveData.getTaskIdError().setValue(projName);
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        liveData.isSaveEnabled().setValue(enabled);
        // The footer's own enabled flag is set too, so its click listener, which calls submit,
        // cannot fire while submit is disabled.
        binding.footerFrame.setEnabled(enabled);
    }

    @Override
    public void bindTimeEntryRequest(ItemAdapter requestHandle) {
        requestHandle.bind(null, binding.progressBar, binding.contentLayout);
    }

    @Override
    public void setValid(boolean isValid) {
        // The presenter's showMode passes true only in HOURS mode; the same value sets
        // hoursRowVisible.
        liveData.isValid().setValue(isValid);
        liveData.getHoursRowVisible().setValue(isValid);
    }

    public void submit() {
        presenter.submit();
    }

    @Override
    protected void onScreenResumed() {
        // Runs on every resume. The presenter fetches only when the state has no original entry;
        // otherwise it re-validates and re-renders.
        presenter.load();
    }

    @Override
    public void showProject(ProjectSelection projectSelection) {
        // Called when the user picks a project and also from the presenter's publishProjectInfo
        // during renderView.
        showTaskName(projectSelection.getContactName(), projectSelection.getContactAvatarColor(), projectSelection.getProjectName(), userSettings);
    }

    private void showTaskName(String contactName, String avatarColor, String projectName, ResourceProvider userSettings) {
        liveData.getEndTimeError().setValue(projectName);
    }


    @Override
    public void onDateSelected(LocalDate date) {
        presenter.onDateSelected(date);
    }

    private void bindTimePickers() {
        // Each input gets a supplier that reads its current time from presenter state, and a
        // callback that forwards the picked hour and minute. The presenter then recomputes the
        // start-end duration.
        bindTimePicker(
                binding.startTimeInput,
                this::startTimeSource,
                this::onStartTimeChanged
        );

        bindTimePicker(
                binding.endTimeInput,
                this::endTimeSource,
                this::onEndTimeChanged
        );
    }

    private void bindModeToggles() {
        // The two chips are kept as a pair by hand: checking either one unchecks the other in its
        // handler.
        binding.firstChip.setOnCheckedChangeListener(this::onHoursChecked);
        binding.secondChip.setOnCheckedChangeListener(this::onStartEndChecked);
    }

    private void bindViews() {
        // The presenter is the picker's TimeChangeListener. setTimePickerTime detaches it briefly,
        // and onDestroyView clears it.
        binding.timePicker.setListener(presenter);
        bindTimePickers();
        bindProjectPicker(binding.includedForm.firstInput);
        bindTaskPicker(binding.includedForm.secondInput);
        bindDatePicker(binding.titleInput);
        // skipInitialValue stops the text already present at subscription from being reported as
        // an edit. Stream errors are logged through Timber. The subscription is held in the
        // inherited disposables.
        disposables.add(RxTextView.textChanges(binding.notesInput).skipInitialValue()
                .subscribe(text -> presenter.onDescriptionChanged(text.toString()), Timber::e));
        // Clicks go through submit, so the presenter validates before any save.
        binding.footerFrame.setOnClickListener(view -> submit());
        bindModeToggles();
    }

    private LocalTime startTimeSource(Object source) {
        return presenter.getState().getStartTime();
    }

    private void onStartTimeChanged(android.widget.TimePicker picker, int hour, int minute) {
        presenter.onStartTimeChanged(hour, minute);
    }

    private LocalTime endTimeSource(Object source) {
        return presenter.getState().getEndTime();
    }

    private void onEndTimeChanged(android.widget.TimePicker picker, int hour, int minute) {
        presenter.onEndTimeChanged(hour, minute);
    }

    /**
     * Checking this chip records it as active, unchecks the other chip and switches the presenter
     * to HOURS. When the other chip is checked, checkedButtonId has already moved to that chip, so
     * the resulting uncheck here is allowed. Unchecking the active chip itself re-checks it.
     * Because setMode checks chips, a render that changes the chip also calls onModeChanged.
     */
    private void onHoursChecked (CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            checkedButtonId = buttonView.getId();
            binding.secondChip.setChecked(false);
            presenter.onModeChanged(TimeDisplayMode.HOURS);
        } else if (checkedButtonId == buttonView.getId()) {
            buttonView.setChecked(true);
        }
    }

    /**
     * Same handling as onHoursChecked, with the chips swapped and START_END as the mode.
     */
    private void onStartEndChecked (CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            checkedButtonId = buttonView.getId();
            binding.firstChip.setChecked(false);
            presenter.onModeChanged(TimeDisplayMode.START_END);
        } else if (checkedButtonId == buttonView.getId()) {
            buttonView.setChecked(true);
        }
    }

    @Override
    public void onViewCreated(@NonNull View mainView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(mainView, savedInstanceState);
        // The view model is bound before listeners and before attachView, so the first output from
        // the presenter has somewhere to go.
        binding.setViewModel(liveData);
        bindViews();
        presenter.attachView(this, createInitialState(savedInstanceState));
    }

    public TimeEntryEditState createInitialState(Bundle savedInstanceState) {
        // A restored state is used as is. A fresh state holds only the entry id and the project id
        // from params, with no original entry, so the presenter's load will fetch the entry. For
        // example, after rotation the restored state already holds the entry and no fetch happens.
        return ((savedInstanceState != null) && savedInstanceState.getParcelable("presenter-state-key") != null)
                ? savedInstanceState.getParcelable("presenter-state-key")
                : new TimeEntryEditState(
                        params.getTimeEntryId()).withProjectId(new ValidatableField<>(params.getProjectId())
                );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is cleared before detachView, so the picker stops calling the presenter
        // once the view is gone.
        binding.timePicker.setListener(null);
        presenter.detachView();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment's returned root is
        // attached by the fragment manager.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_modify_time_entry, container, false);
        // With the fragment as lifecycle owner, the layout follows later values written into
        // liveData.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after attachView in onViewCreated; init needs the attached view to bind the
        // progress handles.
        presenter.init();
    }

    @Override
    public void setLoading(boolean loading) {
        liveData.isLoading().setValue(loading);
        // showMode passes true only in START_END mode, and the same value sets startEndRowVisible.
        liveData.getStartEndRowVisible().setValue(loading);
    }

    @Override
    public void setMode(TimeDisplayMode timeEntryMode) {
        // Only the chip is checked here. If that changes the chip, its handler unchecks the other
        // chip and reports the mode back to the presenter. Any other mode leaves the chips as they
        // are.
        switch (timeEntryMode) {
            case START_END: {
                binding.secondChip.setChecked(true);
                break;
            }
            case HOURS: {
                binding.firstChip.setChecked(true);
                break;
            }
            default:
                break;
        }
    }


    @Override
    public void setTimePickerTime(int duration) {
        // The presenter is removed while the time is set, so any change notification from setTime
        // does not reach onTimeChanged; it is then re-attached.
        binding.timePicker.setListener(null);
        binding.timePicker.setTime(duration);
        binding.timePicker.setListener(presenter);
    }

    @Override
    public void showStartTime(LocalTime startTime) {
        liveData.getDescriptionError().setValue(DateTimeUtilsKt.formatTime(startTime));
    }

    @Override
    public void showProjectNameError(@Nullable String projName) {
        // Receives the formatted date label from the presenter and stores it in dateError only
        // when it differs from the current value.
        String currentProjectNameError = liveData.getDateError().getValue();
        //Prevent the error state being displayed multiple times
        if (currentProjectNameError == null || !currentProjectNameError.equals(projName)) {
            liveData.getDateError().setValue(projName);
        }
    }

    @Override
    protected @NonNull String getScreenName() {
        return "update-time-entry";
    }
}
