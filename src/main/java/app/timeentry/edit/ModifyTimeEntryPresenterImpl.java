/*
 * Drives the edit form by holding a TimeEntryEditState and replacing it, on each input, with the
 * result of a with-method run through the StateReducerImpl reducer. Load fetches the entry once
 * through TimeEntryDataSource, rebuilds state from it and renders every field. Submit
 * re-validates, then either shows a snackbar for the first failing field or sends an
 * EditTimeRequest, stores the entry's display mode and hands the saved entry back to the view. The
 * presenter registers as the reducer's listener and sets submit enabled from each state it is
 * given. attachView must come before init, which uses the view.
 */
package app.timeentry.edit;

import androidx.annotation.NonNull;

import io.reactivex.SingleSource;
import io.reactivex.Single;

import com.obvedex.projects.R;
import com.obvedex.projects.infrastructure.data.model.time.EditTimeRequest;
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry;
import com.obvedex.projects.ui.widgets.TimePicker;

import app.datetime.StringUtils;
import app.errors2.RetrofitErrorHandler;
import app.helpers.TimeEntryHelper;
import app.overview2.TimeDisplayMode;
import app.projects2.TimeEntryDataSource;
import app.rx.DisposingSingleObserver;
import app.ui.common.StatefulBasePresenter;
import app.ui.common.ValidatableField;
import app.ui2.ProgressTransformersKt;
import ui.fabmenu.ItemAdapter;

import analytics.AnalyticsEvent;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import forms.BaseStateReducer;
import forms.StateReducerImpl;

import errors.ErrorPresenter;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;

import platform.AppNavigator;
import platform.ResourceProvider;

import selection2.ProjectSelection;
import selection2.TaskSelection;

import logging.AppLogger;

import java.util.HashMap;
import java.util.Objects;
import java.util.Map;

public class ModifyTimeEntryPresenterImpl extends StatefulBasePresenter<ModifyTimeEntryView, TimeEntryEditState> implements ModifyTimeEntryPresenter, BaseStateReducer.Listener<TimeEntryEditState> {

    /**
     * Used here only to send AnalyticsEvent names through navigateTo.
     */
    private final AppNavigator analytics;
    private final TimeEntryDataSource repository;
    private final ResourceProvider userSettings;
    /**
     * Created in the constructor rather than injected; attachView registers this presenter as its
     * listener.
     */
    private final BaseStateReducer<TimeEntryEditState> stateMachine;
    /**
     * Builds the error snackbars; it is attached to the view in attachView and detached in
     * detachView.
     */
    private ErrorPresenter router;

    /**
     * Starts disposed, so the first fetch or save is allowed. A request proceeds only while this
     * reports disposed. One field serves both requests, so a save asked for during a fetch is
     * ignored too.
     */
    private Disposable disposable = Disposables.disposed();

    /**
     * Progress handle for the save, created in init and bound to the view. It is null before init
     * and disposed in detachView.
     */
    private ItemAdapter timeEntryRequest;
    /**
     * Progress handle for the fetch; it has the same lifetime as timeEntryRequest.
     */
    private ItemAdapter fetchRequest;

    public ModifyTimeEntryPresenterImpl(TimeEntryDataSource repository, AppNavigator analytics, ErrorPresenter router, ResourceProvider userSettings) {
        super();
        this.repository = repository;
        this.analytics = analytics;
        this.router = router;
        this.userSettings = userSettings;
        this.stateMachine = new StateReducerImpl<>();
    }

    @Override
    public void init() {
        initPickers();
        // The attached state is reduced before the first load, so the submit button already
        // reflects its validity.
        state = stateMachine.reduce(state);
        view.setSubmitEnabled(state.isValid().getValue());
    }

    private void initPickers() {
        timeEntryRequest = new ItemAdapter();
        view.bindTimeEntryRequest(timeEntryRequest);

        fetchRequest = new ItemAdapter();
        view.showDatePicker(fetchRequest);
    }




    @Override
    public void attachView(ModifyTimeEntryView v, TimeEntryEditState s) {
        super.attachView(v, s);
        // The router follows the same view, and registering with the reducer makes onStateChanged
        // calls reach this presenter.
        router.attach(v);
        stateMachine.register(this);
    }

    @Override
    public void load() {
        // A null original entry means the state came from params, so the entry is fetched.
        // Otherwise the held state, for example one restored after rotation, is re-validated and
        // rendered without a network call.
        if (state.getOriginalTimeEntry() == null) {
            fetchTimeEntry(state.getProjectId().getValue(), state.getTimeEntryId());
        } else {
            state = stateMachine.reduce(state);
            renderView();
        }
    }

    public void fetchTimeEntry(String projectId, String timeEntryId) {
        if (!disposable.isDisposed())  {
            return;
        }

        // Shows progress through the fetch handle; doOnDispose cancels it if the subscription is
        // disposed before the fetch ends.
        fetchRequest.start();
        // Only the first emission is taken; an empty stream ends in onError, which logs and shows
        // an error.
        disposable = repository.getTimeEntry(false, projectId, timeEntryId)
                .firstOrError()
                .doOnDispose(this::cancelFetch)
                .subscribeWith(new DisposingSingleObserver<TimeEntry>() {
                    @Override
                    public void onSuccess(TimeEntry entry) {
                        super.onSuccess(entry);
                        onTimeEntryFetched(entry);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        AppLogger.INSTANCE.log("EditTimeEntryPresenter.fetchTimeEntry() Error() callback called.");
                        RetrofitErrorHandler.handleError(e, router.snackbarFor(R.string.error_view_time_entry_snackbar));
                    }
                });
        // Kept both in disposable, for the one-at-a-time guard, and in the inherited
        // subscriptions.
        subscriptions.add(disposable);
    }

    private void onTimeEntryFetched(TimeEntry entry) {
        // The fetched entry replaces the whole state, including any edits made before it arrived.
        this.state = TimeEntryEditState.Factory.fromTimeEntry(entry);
        this.state = stateMachine.reduce(this.state);
        this.renderView();
    }

    private void saveTimeEntry(TimeEntry originalEntry, EditTimeRequest timeEntryRequest) {
        if (!disposable.isDisposed())  {
            return;
        }

        // The progress transformer wraps only the edit call, so progress does not cover the later
        // saveEntryType step. buildEditRequest runs only after the edit succeeds. A failure in
        // either step reaches onError and shows the save snackbar.
        disposable = repository.editTimeEntry(originalEntry, timeEntryRequest)
                .compose(ProgressTransformersKt.singleProgressTransformer(view, this.timeEntryRequest))
                .flatMap(this::buildEditRequest)
                .doOnDispose(this::cancelSave)
                .subscribeWith(new DisposingSingleObserver<TimeEntry>() {
                    @Override
                    public void onSuccess(TimeEntry entry) {
                        super.onSuccess(entry);
                        onTimeEntrySaved(entry);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        RetrofitErrorHandler.handleError(e, router.snackbarFor(R.string.error_save_time_entry_snackbar));
                    }
                });
        subscriptions.add(disposable);
    }

    private void onTimeEntrySaved(TimeEntry entry) {
        this.handleSaved(entry);
    }

    private void renderView() {
        // setMode checks a chip and, if that changes it, the chip handler calls onModeChanged,
        // which reduces state again. Submit is enabled last, from the current validity.
        publishProjectInfo();
        view.setTimePickerTime(state.getDurationHours().getValue());
        view.showDuration(state.getDurationStartEnd().getValue());
        view.setMode(state.getTimeEntryType());
        view.showStartTime(state.getStartTime());
        view.showEndTime(state.getEndTime());
        showMode(state.getTimeEntryType());
        view.showProjectName(state.getTaskName());
        view.showDescription(state.getDescription().getValue());
        // The date label goes through showProjectNameError, which the fragment stores as the date
        // text.
        view.showProjectNameError(TimeEntryHelper.fullDateLabel(this.state.getDate().getValue(), userSettings));
        view.setSubmitEnabled(state.isValid().getValue());
    }

    @Override
    public void detachView() {
        super.detachView();
        router.detach();
        // The handles are recreated only by init, so after a new attachView, init must run again
        // before a fetch or save.
        timeEntryRequest.dispose();
        fetchRequest.dispose();
    }

    @Override
    public void onModeChanged(TimeDisplayMode timeEntryMode) {
        state = state.withTimeEntryType(timeEntryMode);
        showMode(timeEntryMode);
        // reduce runs on a state that already holds the new mode.
        state = stateMachine.reduce(state);
    }

    private void showMode(TimeDisplayMode timeEntryMode) {
        // START_END turns on the start-end row through setLoading, and HOURS turns on the hours
        // row through setValid. Any other mode turns both off.
        this.view.setLoading(timeEntryMode == TimeDisplayMode.START_END);
        this.view.setValid(timeEntryMode == TimeDisplayMode.HOURS);
    }

    @Override
    public void onStartTimeChanged(int hour, int minute) {
        final LocalTime startTime = LocalTime.of(hour, minute);
        state = state.withStartTime(startTime);
        view.showStartTime(state.getStartTime());
        // Runs after the new time is stored, so the start-end duration uses both current times;
        // reduce then validates it.
        recalculateHours();
        state = stateMachine.reduce(state);
    }

    @Override
    public void onEndTimeChanged(int hour, int minute) {
        final LocalTime endTime = LocalTime.of(hour, minute);
        state = state.withEndTime(endTime);
        view.showEndTime(state.getEndTime());
        recalculateHours();
        state = stateMachine.reduce(state);
    }

    @Override
    public void submit() {
        // State is reduced first, so validity reflects every edit so far. Both ids must also be
        // non-blank. If any check fails, a snackbar shows the first message from errorMessageFor
        // and nothing is sent.
        state = stateMachine.reduce(state);

        if (!state.isValid().getValue()
                || StringUtils.isNullOrBlank(state.getTimeEntryId())
                || StringUtils.isNullOrBlank(state.getProjectId().getValue())
        ) {
            router.snackbarFor(errorMessageFor(state)).show();
            return;
        }

        saveTimeEntry(state.getOriginalTimeEntry(), TimeEntryEditState.Factory.toRequest(state));
    }

    /**
     * Checks in a fixed order: the duration field for the current mode, then project, task and the
     * overall validity field. It returns the first failing field's message resource. If everything
     * passes, for instance when only an id is blank, it falls back to the generic save error.
     */
    private int errorMessageFor(TimeEntryEditState s) {
        if ((s.getTimeEntryType() == TimeDisplayMode.HOURS) && !s.getDurationHours().isValid()) {
            return s.getDurationHours().getErrorMessageResId();
        }

        if ((s.getTimeEntryType() == TimeDisplayMode.START_END) && !s.getDurationStartEnd().isValid()) {
            return s.getDurationStartEnd().getErrorMessageResId();
        }

        if (!s.getProjectId().isValid()) {
            return s.getProjectId().getErrorMessageResId();
        }

        if (!s.getTaskId().isValid()) {
            return s.getTaskId().getErrorMessageResId();
        }

        if (!s.isValid().isValid()) {
            return s.isValid().getErrorMessageResId();
        }

        return R.string.error_save_time_entry_snackbar;
    }

    // Duration in minutes between the start and end time
    private void recalculateHours() {
        // The start time is subtracted from the end time, wrapping past midnight. For start 22:30
        // and end 01:15: 01:15 minus 22 hours is 03:15, minus 30 minutes is 02:45, which is 9900
        // seconds, or 165 minutes. Equal times give 0, and leftover seconds are dropped by the
        // integer division.
        final int duration = state.getEndTime()
                .minusHours(state.getStartTime().getHour())
                .minusMinutes(state.getStartTime().getMinute())
                .toSecondOfDay() / 60;
        state = state.withDurationStartEnd(new ValidatableField<>(duration));
        view.showDuration(duration);
    }

    public String getDateLabel(LocalDate date, ResourceProvider settings) {
        return TimeEntryHelper.fullDateLabel(date, settings);
    }

    @Override
    public void onDateSelected(LocalDate date) {
        analytics.navigateTo(new AnalyticsEvent("timeentry-date-selected"));
        // The label is shown at once; the date then goes into state and is re-validated.
        view.showProjectNameError(getDateLabel(date, userSettings));
        state = state.withDate(new ValidatableField<>(date));
        state = stateMachine.reduce(state);
    }

    private void handleSaved(TimeEntry timeEntry) {
        analytics.navigateTo(new AnalyticsEvent("timeentry-edited"));
        view.showReturnedEntry(timeEntry);
    }

    @Override
    public void onProjectSelected(ProjectSelection selection) {
        // The contact name and colour go into state as well, and reach the view again through
        // publishProjectInfo on the next render.
        view.showProject(selection);
        state = state.withProject(
                selection.getContactName(),
                selection.getContactAvatarColor(),
                selection.getProjectName(),
                new ValidatableField<>(selection.getProjectId())
        );
        state = stateMachine.reduce(state);
    }

    @Override
    public void onTaskSelected(TaskSelection selection) {
        view.showProjectName(selection.getTaskName());
        state = state.withTask(selection.getTaskName(), new ValidatableField<>(selection.getTaskId()));
        state = stateMachine.reduce(state);
    }

    @Override
    public void onDescriptionChanged(String description) {
        state = state.withDescription(new ValidatableField<>(description));
        state = stateMachine.reduce(state);
    }

    @Override
    public void onStateChanged(TimeEntryEditState state) {
        // Uses the state passed in, which may be a reducer result not yet stored in the field.
        view.setSubmitEnabled(state.isValid().getValue());
    }

    @Override
    public void onTimeChanged(@NonNull TimePicker.TimeSource origin, int displayMinutes) {
        // An analytics event, tagged with the origin's event name, is sent only for origins other
        // than NONE. The minutes are stored either way, as durationHours, which renderView passes
        // back to setTimePickerTime.
        if (origin != TimePicker.TimeSource.NONE) {
            final Map<String, Object> metadata = new HashMap<>();
            metadata.put("origin", origin.getEventName());
            analytics.navigateTo(new AnalyticsEvent("timeentry-insert", metadata));
        }
        setDuration(displayMinutes);
    }

    public void setDuration(int duration) {
        state = state.withDurationHours(new ValidatableField<>(duration));
        state = stateMachine.reduce(state);
    }

    private SingleSource<TimeEntry> buildEditRequest(TimeEntry entry) {
        // Stores the display mode of the edited entry and then emits that same entry, so onSuccess
        // receives it only after the mode is saved.
        return repository.saveEntryType(entry.getDisplayMode())
                .andThen(Single.just(entry));
    }

    private void cancelFetch() {
        // Runs through doOnDispose, so the fetch progress handle is cancelled when the fetch
        // subscription is disposed.
        fetchRequest.cancel();
    }

    private void cancelSave() {
        timeEntryRequest.cancel();
    }

    private void publishProjectInfo() {
        // Null project name, contact name or colour become empty strings; the project id is passed
        // as is.
        view.showProject(new ProjectSelection(state.getProjectId().getValue(), Objects.toString(state.getProjectName(), ""),
                Objects.toString(state.getContactName(), ""), Objects.toString(state.getContactAvatarColour(), "")));
    }
}
