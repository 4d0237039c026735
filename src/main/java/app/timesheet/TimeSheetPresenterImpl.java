/*
 * Drives the timesheet screen by turning streams from the interactor and the user data source into
 * view calls, holding every subscription in the inherited disposables. attachView starts the
 * permissions subscription. loadData then subscribes to the state stream, which replaces the
 * stored state, and combines that stream with the current user to compute the header, title and
 * editability. User actions forward to the interactor, send analytics events through the navigator
 * or open views, reading the stored state. buildViewModel, renderViewModel, promptAddTime and
 * onViewStaffPressed dereference the permissions field, so the user settings must have emitted
 * before they run.
 */
package app.timesheet;

import com.obvedex.projects.R;
import com.obvedex.projects.infrastructure.data.model.user.UserInfo;

import timesheet.TimeSheetActions;

import timesheet2.TimeSheetState;
import timesheet2.TimeSheetHeaderState;
import timesheet2.TimeSheetStateKt;
import timesheet2.TimeSheetTitleState;

import kotlin.Triple;

import app.projects2.UserDataSource;

import app.projectdetails.InAppReviewStore;
import app.projectdetails.ShouldShowInAppReviewUseCase;

import permissions.Permission;
import permissions.UserPermissions;

import app.selection.UserSelection;

import app.ui.common.StatefulBasePresenter;

import platform.AppNavigator;
import platform.ResourceProvider;

import analytics.AnalyticsEvent;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;

import org.threeten.bp.LocalDate;

import datetime.DateFormatter;

import logging.AppLogger;

import app.datetime.StringUtils;

public class TimeSheetPresenterImpl extends StatefulBasePresenter<TimeSheetView, TimeSheetState> implements TimeSheetPresenter {

    private final TimeSheetActions interactor;
    private final ResourceProvider resourceManager;

    private final AppNavigator tracker;
    private final UserDataSource dataSource;
    /**
     * Decides whether the in-app review flow follows a time-added message.
     */
    private final ShouldShowInAppReviewUseCase settings;
    /**
     * Marked once that review flow has been triggered.
     */
    private final InAppReviewStore reviewPrompter;
    /**
     * Set asynchronously by subscribeToPermissions, and null until the user settings stream first
     * emits.
     */
    private UserPermissions permissions;

    TimeSheetPresenterImpl(TimeSheetActions interactor,
                           ResourceProvider resourceManager,
                           AppNavigator tracker,
                           UserDataSource dataSource,
                           ShouldShowInAppReviewUseCase settings,
                           InAppReviewStore reviewPrompter) {
        this.interactor = interactor;
        this.resourceManager = resourceManager;
        this.tracker = tracker;
        this.dataSource = dataSource;
        this.settings = settings;
        this.reviewPrompter = reviewPrompter;
    }

    /**
     * Selects the given user for time entry when they are not the state's user
     * and staff may not be viewed.
     */
    private void promptAddTime(UserInfo user) {
        boolean isCurrentUser = state.getUser() != null && user.getUserId().equals(state.getUser().getUserId());
        boolean canViewStaff = permissions.hasPermission(Permission.TIME_VIEW_STAFF);
        // With no user in the state, isCurrentUser is false, so a user lacking TIME_VIEW_STAFF is
        // selected; holding that permission always skips selection.
        if (!(canViewStaff || isCurrentUser)) {
            saveTimeEntry(new UserSelection(user.getUserId(), user.getName(), user.getAvatarColour()));
        }
    }

    /**
     * The message depends on the entry's userId: for the current user it shows the formatted date,
     * and for someone else it inserts the placeholder, which onTimeAdded fills with the name.
     * Afterwards, if the review use case allows it, the view is told the add completed and the
     * store records the review as shown.
     */
    private void showTimeAddedMessage(String userId, LocalDate day, String placeholder, UserInfo user) {
        if (userId.equals(user.getUserId())) {
            String formattedDate = DateFormatter.format(day);
            String daysStr = resourceManager.getFormattedString(R.string.project_details_time_added, formattedDate);
            view.showMessage(daysStr);
        } else {
            String daysStr = resourceManager.getFormattedString(R.string.project_details_time_added_on_behalf, placeholder);
            view.showMessage(daysStr);
        }

        if (settings.shouldShow()) {
            view.onTimeAddCompleted();
            reviewPrompter.markInAppReviewShown();
        }
    }

    private void setPermissions(UserPermissions permissions) {
        this.permissions = permissions;
    }

    private void onProjectLoaded(TimeSheetState timeSheetState) {
        // Each distinct state replaces the stored one before the view renders it, so later actions
        // read the latest state.
        this.state = timeSheetState;
        view.showProjectDetails(timeSheetState);
    }

    /**
     * Build a view model from the timesheet state and user info necessary to render the view.
     */
    private Triple<TimeSheetHeaderState, TimeSheetTitleState, Boolean> buildViewModel(UserInfo user, TimeSheetState state) {
        // This defaults to true when the state has no user, so the title is built as for the
        // selected user and the view stays editable.
        Boolean isSelectedUser = true;
        if (state.getUser() != null) {
            isSelectedUser = user.getUserId().equals(state.getUser().getUserId());
        }
        return new Triple<>(
                TimeSheetStateKt.toViewState(state, resourceManager),
                TimeSheetStateKt.createTitleState(permissions.hasPermission(Permission.TIME_VIEW_STAFF), isSelectedUser, state.getUser(), resourceManager),
                isSelectedUser
        );
    }

    /**
     * Renders the view
     */
    private void renderViewModel(Triple<TimeSheetHeaderState, TimeSheetTitleState, Boolean> vm) {
        // Null header or title parts are skipped rather than passed to the view.
        if (vm.getFirst() != null) {
            view.showTimesheetSummary((TimeSheetHeaderState) vm.getFirst());
        }
        if (vm.getSecond() != null) {
            renderTotal((TimeSheetTitleState) vm.getSecond());
        }
        // Editing is allowed for the selected user, or for anyone else only with
        // TIME_MODIFY_STAFF.
        Boolean isSelectedUser = (Boolean) vm.getThird();
        view.setEditable(isSelectedUser || permissions.hasPermission(Permission.TIME_MODIFY_STAFF));
    }

    private void renderTotal(TimeSheetTitleState total) {
        view.showTotal(total.getTitleText());
        view.setTotalVisible(total.getHasPermission());
    }

    private void subscribeToPermissions() {
        // Each emission of the user settings overwrites the permissions field; the subscription
        // joins disposables so it is disposed together with the others.
        Disposable disposable = dataSource.getUserSettings().subscribe(this::setPermissions);

        disposables.add(disposable);
    }

    /**
     * Subscribes twice to the same state observable: one path stores and shows the state, and the
     * other pairs it with the current user. combineLatest waits until both sources have emitted,
     * then recomputes on each new emission from either. distinctUntilChanged drops repeated states
     * and view models by equals, and errors on both paths are only logged.
     */
    private void loadTimesheetData() {
        Observable<TimeSheetState> barcodeObservable = interactor
                .getStateObservable();

        Disposable shown = barcodeObservable
                .distinctUntilChanged()
                .subscribe(this::onProjectLoaded, AppLogger.INSTANCE::error);

        Disposable viewModel = Observable.combineLatest(
                dataSource.getCurrentUser(false).toObservable(),
                barcodeObservable,
                this::buildViewModel)
                .distinctUntilChanged()
                .subscribe(this::renderViewModel, AppLogger.INSTANCE::error);

        disposables.addAll(shown, viewModel);
    }

    @Override
    public void onTimeAdded(String userId, LocalDate date, String userName) {
        // firstOrError takes only the current user's first emission, so one message is shown per
        // call; an empty source ends in an error that is logged.
        Disposable subscription = dataSource
                .getCurrentUser(false)
                .firstOrError()
                .subscribe((userInfo) -> showTimeAddedMessage(userId, date, userName, userInfo), AppLogger.INSTANCE::error);

        disposables.add(subscription);
    }


    @Override
    public void onAddTimeClicked() {
        tracker.navigateTo(new AnalyticsEvent("timesheets-time-add"));
        view.showAddTimeFor(state.getUser());
    }

    @Override
    public void onTabSelected(int selectedTabIndex) {
        interactor.setWeekPosition(selectedTabIndex);
    }

    @Override
    public void attachView(TimeSheetView view, TimeSheetState initialState) {
        // Permissions are subscribed on attach, ahead of loadData, so the field can be set before
        // the state and view models that read it arrive.
        super.attachView(view, initialState);
        subscribeToPermissions();
    }

    @Override
    public void loadData() {
        loadTimesheetData();

        // Each emission of the current user re-runs the auto-selection check, unlike onTimeAdded,
        // which takes only the first.
        Disposable promptAddTime = dataSource
                .getCurrentUser(false)
                .subscribe(this::promptAddTime, AppLogger.INSTANCE::error);

        disposables.add(promptAddTime);
    }

    @Override
    public void saveTimeEntry(UserSelection userSelection) {
        // Selection goes to the interactor; promptAddTime uses this as well as outside callers.
        interactor.selectUser(userSelection);
    }

    @Override
    public void onViewStaffPressed() {
        // Staff details open only when the state holds a user with a non-blank id and
        // TIME_VIEW_STAFF is granted; otherwise the press is ignored.
        if (state.getUser() != null
                && !StringUtils.isNullOrBlank(state.getUser().getUserId())
                && permissions.hasPermission(Permission.TIME_VIEW_STAFF)) {
            view.showStaffName(state.getUser().getUserId());
        }
    }

    @Override
    public void onOpenDayDetails() {
        // Uses the stored state's selected date, which is the latest state received from the
        // stream.
        view.showDay(state.getSelectedDate());
    }

    @Override
    public void onDaySelected(LocalDate selectedDate) {
        // The analytics event is sent before the interactor changes the selected date.
        tracker.navigateTo(new AnalyticsEvent("timesheets-day-select"));
        interactor.selectDate(selectedDate);
    }
}
