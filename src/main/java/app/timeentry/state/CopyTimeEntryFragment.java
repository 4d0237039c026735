/*
 * Screen for copying a time entry. Inputs such as the time pickers, date, project and task
 * pickers, note text, mode chips and copy button report to a presenter that holds a
 * TimeEntryState. The presenter calls back view methods that write into a TimeEntryViewModel,
 * which the layout reads through data binding. The state is rebuilt from the saved bundle or from
 * the launch params. The lifecycle runs in order: inflate the binding, bind the views and attach
 * the presenter, signal that the view is bound, then detach on destroy. A successful copy returns
 * the date and user to the calling activity.
 */
package app.timeentry.state;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TimePicker;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.databinding.EditTimeEntryBinding2;
import app.datetime.DateTimeUtilsKt;
import app.helpers.TimeEntryHelper;
import app.overview2.TimeDisplayMode;
import app.selection.UserSelection;
import selection2.ProjectSelection;
import selection2.TaskSelection;
import app.timeentry.TimeEntryViewModel;
import app.timeentry.params.CopyTimeEntryParams;
import app.ui.common.ValidatableField;

import com.obvedex.projects.R;
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry;
import com.obvedex.projects.ui.feature.picker.userpicker.activities.UserPickerActivity;

import io.reactivex.disposables.Disposable;
import com.jakewharton.rxbinding2.widget.RxTextView;
import timber.log.Timber;
import com.jakewharton.rxbinding2.view.RxView;
import timeentry.TimeEntryBaseFragment;
import timeentry.TimeEntryParamsFragment;

import java.util.concurrent.TimeUnit;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;

import platform.ResourceProvider;

import ui.fabmenu.ItemAdapter;

public class CopyTimeEntryFragment extends TimeEntryBaseFragment<TimeEntryState, CopyTimeEntryParams> implements CopyTimeEntryView {
    /**
     * CopyTimeEntryFragmentBinder sets this and presenter. Both are used without null checks from
     * onViewCreated on, so injection must happen before the view is created.
     */
    protected ResourceProvider stringProvider;
    protected CopyTimeEntryPresenter presenter;
    /**
     * This is assigned in onCreateView and is null before that.
     */
    EditTimeEntryBinding2 binding;
    /**
     * The layout observes this once onViewCreated passes it to the binding.
     */
    final TimeEntryViewModel events = new TimeEntryViewModel();
    /**
     * Holds the id of the chip checked last, or zero until one is. The toggle handlers use it to
     * tell a user tapping the selected chip apart from the other chip being cleared in code.
     */
    private int checkedButtonId;

    /**
     * The two chips form an exclusive pair with one always checked. Suppose the start/end chip is
     * checked and the hours chip is tapped. The hours id is stored first, then unchecking the
     * other chip fires its handler with false. That id no longer matches, so it stays off. Tapping
     * the checked hours chip again fires false with a matching id, so the chip is checked again.
     */
    private void onCopyHoursToggled(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // This must be stored before the other chip is unchecked, or that chip's handler would
            // see its own id and check itself again.
            checkedButtonId = buttonView.getId();
            binding.nonBillableChip.setChecked(false);
            presenter.onTimeDisplayModeChanged(TimeDisplayMode.HOURS);
        } else {
            if (checkedButtonId == buttonView.getId()) {
                buttonView.setChecked(true);
            }
        }
    }

    /**
     * Mirror of onCopyHoursToggled for the start/end chip, reporting START_END instead.
     */
    private void onCopyStartEndToggled(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            checkedButtonId = buttonView.getId();
            binding.billableChip.setChecked(false);
            presenter.onTimeDisplayModeChanged(TimeDisplayMode.START_END);
        } else {
            if (checkedButtonId == buttonView.getId()) {
                buttonView.setChecked(true);
            }
        }
    }

    /**
     * Receives throttled clicks from the view bound in bindCopyButton.
     */
    private void onCopyClicked(Object o) {
        presenter.onClientRequested();
    }

    /**
     * The params attached here are later read by createPresenterState when no saved state exists.
     */
    public static Fragment newInstance(CopyTimeEntryParams params) {
        return TimeEntryParamsFragment.withParams(params, new CopyTimeEntryFragment());
    }

    private void postProjectName(String contactName, String contactAvatarColour, String projectName, ResourceProvider stringProvider) {
        events.getDescriptionError().setValue(projectName);
    }

    @Override
    public void showTimeDisplayMode(TimeDisplayMode timeDisplayMode) {
        // Checking a chip fires its toggle listener, which unchecks the other chip and reports the
        // mode back to the presenter.
        switch (timeDisplayMode) {
            case HOURS:
                binding.billableChip.setChecked(true);
                break;
            case START_END:
                binding.nonBillableChip.setChecked(true);
                break;
        }
    }

    /**
     * Each picker reads its shown time from the presenter's state and passes the selected hour and
     * minute back.
     */
    private void bindStartEndPickers() {
        bindTimePicker(binding.startTimeInput,
                this::startTimeState,
                this::onStartTimeChanged
        );

        bindTimePicker(binding.endTimeInput,
                this::endTimeState,
                this::onEndTimeChanged
        );
    }

    private void bindToggleListeners() {
        binding.billableChip.setOnCheckedChangeListener(this::onCopyHoursToggled);
        binding.nonBillableChip.setOnCheckedChangeListener(this::onCopyStartEndToggled);
    }

    private void setupViews() {
        // The presenter listens to the duration picker directly; onDestroyView clears this
        // listener.
        binding.timePicker.setListener(presenter);
        bindStartEndPickers();
        bindToggleListeners();

        bindProjectPicker(binding.summaryView.firstInput);
        bindTaskPicker(binding.summaryView.secondInput);
        bindDatePicker(binding.durationInput);
        // skipInitialValue drops the text emitted on subscription, so the presenter gets only
        // later edits. Stream errors are logged, not rethrown.
        disposables.add(RxTextView.textChanges(binding.noteInput).skipInitialValue()
                .subscribe(text -> presenter.onDescriptionChanged(text.toString()), Timber::e));
        bindCopyButton(binding.tagInput);
        // setSaveEnabled toggles this container's enabled state, which controls whether done
        // clicks reach the presenter.
        binding.contentContainer.setOnClickListener(view -> presenter.onDoneClicked());
    }

    private LocalTime startTimeState(Object o) {
        return presenter.getState().getStartTime();
    }

    private void onStartTimeChanged(TimePicker t, int i, int i2) {
        presenter.onStartTimeSelected(i, i2);
    }

    private LocalTime endTimeState(Object o) {
        return presenter.getState().getEndTime();
    }

    private void onEndTimeChanged(TimePicker t, int i, int i2) {
        presenter.onEndTimeSelected(i, i2);
    }

    @Override
    public void showStartTime(LocalTime localTime) {
        events.getProjectNameError().setValue(DateTimeUtilsKt.formatTime(localTime));
    }

    @Override
    public void setUser(UserSelection user, boolean isCurrentUser) {
        // For the current user, the name is wrapped in the "you" suffix string resource.
        String name = isCurrentUser ? stringProvider.getFormattedString(R.string.user_picker_you_suffix_text, user.getName()) : user.getName();
        events.getUserError().setValue(name);
    }

    @Override
    protected void onScreenResumed() {
        presenter.onSave();
    }

    @Override
    public void showCopiedTimeEntry(TimeEntry timeEntry) {
        if (requireActivity() != null) {
            Intent data = new Intent();
            // These three extras are the result handed back to the launching activity before it
            // finishes.
            data.putExtra("date-key", timeEntry.getDate());
            data.putExtra("time-entry-user-id", timeEntry.getUserId());
            data.putExtra("time-entry-user-name", timeEntry.getUserName());

            requireActivity().setResult(Activity.RESULT_OK, data);
            requireActivity().finish();
        }
    }

    @Override
    protected String getScreenName() {
        return "timeentry-copy-tapped";
    }

    @Override
    public void showEndTime(LocalTime localTime) {
        events.getTaskNameError().setValue(DateTimeUtilsKt.formatTime(localTime));
    }

    @Override
    public void showTaskName(String taskError) {
        events.getEndTimeError().setValue(taskError);
    }

    @Override
    protected LocalDate getSelectedDate() {
        // The state's fields are ValidatableField wrappers, so the raw value is unwrapped and
        // cast.
        return (LocalDate) ((TimeEntryState) presenter.getState()).getDate().getValue();
    }

    @Override
    protected String getProjectId() {
        return (String) ((TimeEntryState) presenter.getState()).getProjectId().getValue();
    }

    public void setValid(boolean isValid) {
        // postValue, unlike the setValue calls elsewhere, may be called off the main thread; the
        // value is delivered on the main thread later.
        events.isValid().postValue(isValid);
    }

    @Override
    protected void onProjectResult(Intent data) {
        // The intent's extras can also carry a task, so the same intent is passed on to
        // onTaskResult. If no task is present, getParcelable returns null and that null reaches
        // onTaskSelected.
        if (data != null && data.getExtras() != null) {
            ProjectSelection selection = data.getExtras().getParcelable("bundle-project-key");

            presenter.onProjectSelected(selection);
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

    @Override
    public void showDurationStartEnd(int v) {
        events.getStartTimeError().setValue(TimeEntryHelper.formatMinutesAsClock(v));
    }

    public void onCancel() {
        presenter.onClientRequested();
    }

    public void setLoading(boolean isLoading) {
        events.isLoading().setValue(isLoading);
    }

    @Override
    public void showClient(String userId) {
        // Request code 1703 is the one onActivityResult checks before handing the result to
        // onUserPicked.
        startActivityForResult(UserPickerActivity.Companion.createIntent(getContext(), userId), 1703);
    }

    public void showProjectNameError(String projectNameError) {
        String currentError = events.getProjectNameError().getValue();
        // The value is set only when it changes; a null current value always counts as a change.
        if (currentError == null || !currentError.equals(projectNameError)) {
            events.getProjectNameError().setValue(projectNameError);
        }
    }

    @Override
    public void onDateSelected(LocalDate localDate) {
        presenter.onDateSelected(localDate);
    }

    @Override
    public void showDurationHours(int leftTimePickerWrapperValue) {
        // The presenter is re-registered as the listener before the minutes value is pushed into
        // the picker.
        binding.timePicker.setListener(null);
        binding.timePicker.setListener(presenter);
        binding.timePicker.setTime(leftTimePickerWrapperValue);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This runs after onViewCreated has attached the presenter, so the presenter is told about
        // a view that is already bound.
        presenter.onViewBound();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are cancelled, or that lack extras, leave the user unchanged.
        if (requestCode == 1703 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getExtras() != null) {
                onUserPicked(data);
            }
        }

        // The superclass sees every result, including the 1703 user-picker result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_copy_time_entry, container, false);
        // With the fragment as lifecycle owner, LiveData fields in the view model update the
        // layout while the fragment is active.
        binding.setLifecycleOwner(this);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The picker stops referring to the presenter once the view is gone. The presenter is
        // detached afterwards.
        binding.timePicker.setListener(null);

        presenter.detachView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The state is saved under the same key that createPresenterState reads back.
        if (presenter.getState() != null) {
            outState.putParcelable("presenter-state-key", presenter.getState());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view model and listeners are in place before the presenter is attached, so whatever
        // the presenter pushes on attach finds bound views.
        binding.setViewModel(events);
        setupViews();

        TimeEntryState state = createPresenterState(savedInstanceState);
        presenter.attachView(this, state);
    }

    public TimeEntryState createPresenterState(Bundle savedInstanceState) {
        // Saved state takes priority. Otherwise a new state is seeded from the params: the entry
        // id, the project id and the date, the last two wrapped as validatable fields.
        if (savedInstanceState != null && savedInstanceState.getParcelable("presenter-state-key") != null) {
            return savedInstanceState.getParcelable("presenter-state-key");
        } else {
            TimeEntryState state = new TimeEntryState(params.getTimeEntryId())
                    .withProjectId(new ValidatableField<>(params.getProjectId()))
                    .withDate(new ValidatableField<>(params.getDate()));

            return state;
        }
    }

    protected void onUserPicked(Intent data) {
        if (data != null && data.getExtras() != null) {
            UserSelection selection = data.getExtras().getParcelable("bundle-user-key");
            presenter.onUserSelected(selection);
        }
    }

    @Override
    public void showProjectSelection(ProjectSelection selection) {
        postProjectName(selection.getContactName(), selection.getContactAvatarColor(), selection.getProjectName(), stringProvider);
    }

    @Override
    public void setSaveEnabled(boolean isEnabled) {
        events.isSaveEnabled().setValue(isEnabled);
        binding.contentContainer.setEnabled(isEnabled);
    }

    protected void bindCopyButton(View copyButton) {
        // Saving starts disabled until the presenter enables it.
        setSaveEnabled(false);
        // throttleFirst passes only the first click in each 300 ms window. Taps at 0, 100 and 350
        // ms deliver the ones at 0 and 350.
        Disposable copyButtonObservable = RxView.clicks(copyButton)
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe(this::onCopyClicked);
        disposables.add(copyButtonObservable);
    }

    @Override
    public void setSaveProgress(ItemAdapter json) {
        json.attach(null, binding.progressBar, binding.containerLayout);
    }

    @Override
    public void setDuration(ItemAdapter minutes) {
        minutes.attach(null, binding.progressBar, binding.containerLayout);
    }

    @Override
    public void showDate(String date) {
        events.getDateError().setValue(date);
    }

    @Override
    public void setDescription(String description) {
        // The text is replaced only when it differs, because setText would fire the text-change
        // stream and send the same description back to the presenter. A null description is
        // ignored.
        if (description != null && !description.equals(String.valueOf(binding.noteInput.getText()))) {
            binding.noteInput.setText(description);
        }
    }

    @Override
    public void setModifyStaffEnabled(boolean modifyStaff) {
        binding.tagInput.setEnabled(modifyStaff);
    }

    @Override
    public void setStartEndVisible(boolean visible) {
        // The binding shows the start and end row from the view model's loading flag.
        setLoading(visible);
        binding.startTimeLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.endTimeLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setHoursVisible(boolean visible) {
        // The binding shows the hours row from the view model's validity flag.
        setValid(visible);
        binding.timePicker.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showTaskNameError(String taskNameError) {
        events.getTaskNameError().setValue(taskNameError);
    }
}
