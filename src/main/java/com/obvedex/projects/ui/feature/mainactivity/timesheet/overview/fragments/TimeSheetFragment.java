/*
 * Fragment showing a timesheet: a pager with one page of time entries per day, a second pager of
 * week tabs kept in step with it, a title button for totals and staff, and a FAB set on the host
 * activity. It is the view for TimeSheetPresenter: the presenter drives the screen through the
 * show and set methods, and title clicks, the date-picker menu item, the FAB, page changes and
 * activity results are passed back to it. The presenter, list adapter and review manager are
 * filled from outside and must be in place before onViewCreated. Views are bound in onViewCreated
 * and released in onDestroyView.
 */
package com.obvedex.projects.ui.feature.mainactivity.timesheet.overview.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.review.ReviewInfo;
import com.jakewharton.rxbinding3.view.RxView;
import com.obvedex.projects.R;
import com.obvedex.projects.ui.feature.mainactivity.timesheet.views.TimeSheetSummaryHeader;
import com.obvedex.projects.ui.feature.modifytimeentry.activities.ModifyTimeEntryActivity;
import com.obvedex.projects.ui.feature.picker.userpicker.activities.UserPickerActivity;
import com.obvedex.projects.ui.views.NestedCoordinatorLayout;

import app.timesheets.PaginatedTabsAdapter;
import app.timesheets.TimeSheetPagerAdapter;
import base.BaseTrackedFragment;
import app.ui.binding.ContextExtensionsKt;
import app.calendar.ui.DatePickerFragment;
import app.ui.common.FabConfig;
import org.threeten.bp.LocalDate;
import app.helpers.SimplePageChangeListener;
import app.helpers.ViewPagerUtils;
import app.helpers.ViewRxBindings;
import injection.FragmentInjector;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import logging.AppLogger;
import com.google.android.play.core.review.ReviewManager;
import app.selection.UserSelection;
import com.google.android.gms.tasks.Task;
import app.timeentry.params.AddTimeEntryParams;
import app.timesheet.TimeSheetPresenter;
import app.timesheet.TimeSheetView;
import app.timesheet.TimeSheetViewContract;
import timesheet2.TimeSheetHeaderState;
import timesheet2.TimeSheetState;
import app.text.TextInputUtils;
import app.text.WeekHeaderDecorator;

public class TimeSheetFragment extends BaseTrackedFragment implements TimeSheetView, DatePickerFragment.DatePickerListener {

    /**
     * Disposed in onStop; it starts as an empty disposable so that call never meets null.
     */
    private Disposable stopSubscriptions = Disposables.empty();

    @BindView(R.id.root)
    NestedCoordinatorLayout root;
    /**
     * Filled from outside rather than bound; onViewCreated sets it as the day pager's adapter, and
     * showProjectDetails gives it the days.
     */
    TimeSheetPagerAdapter timeListAdapter;

    @BindView(R.id.time_list_view_pager)
    ViewPager timeListViewPager;

    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.week_view_pager)
    ViewPager weekViewPager;
    @BindView(R.id.title)
    MaterialButton title;
    @BindView(R.id.timesheet_header)
    TimeSheetSummaryHeader timeSheetSummaryHeader;

    TimeSheetPresenter presenter;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Latest state from showProjectDetails; showAddTimeFor reads its selected date, so that method
     * must have run first. It is also handed to attachView, where it is still null on the first
     * view creation.
     */
    private TimeSheetState timeSheet;
    /**
     * The attached activity, cast in onAttach and cleared in onDetach; setEditable sends FAB
     * configs to it.
     */
    private TimeSheetViewContract host;
    private Unbinder unbinder;
    /**
     * Cleared rather than disposed in onDestroyView, so the same container can collect
     * subscriptions again when the view is recreated.
     */
    private CompositeDisposable viewSubscriptions = new CompositeDisposable();
    private WeekHeaderDecorator weekHeaderDecorator;

    ReviewManager reviewHelper;

    public TimeSheetFragment()
    {
    }

    /**
     * The current calendar year from the device clock as a decimal string, read anew each time the
     * view is created.
     */
    private String getTimeSheetPeriodKey()
    {
        return Integer.toString(LocalDate.now().getYear());
    }

    /**
     * The click event's value carries nothing needed, so it is ignored.
     */
    private void onTitleClick(Object __) {
        this.presenter.onViewStaffPressed();
    }

    private boolean onDatePickerMenuItemClick(MenuItem item) {
        this.presenter.onOpenDayDetails();
        // Returning true marks the click as handled, so the menu does not dispatch it any further.
        return true;
    }

    private void onAddTimeClick(){
        this.presenter.onAddTimeClicked();
    }

    private void onReviewInfoReceived(final Task<ReviewInfo> s)
    {
        try
        {
            // getResult throws if the review request failed; the catch logs that so a failed
            // review never reaches the user as a crash.
            this.reviewHelper.launchReviewFlow(requireActivity(), s.getResult());
        }catch (final Exception ex)
        {
            AppLogger.INSTANCE.error(ex);
        }
    }

    private void bindDatePickerMenuItem(final Menu menu)
    {
        final MenuItem dayPicker = menu.findItem(R.id.date_picker);
        // The item is looked up by id, and no listener is set if the inflated menu lacks it.
        if(dayPicker != null)
        {
            dayPicker.setOnMenuItemClickListener(item -> onDatePickerMenuItemClick(item));
        }
    }

    private void scrollWeekToDay(int selectedDay)
    {
        final int weekIndexForTab = weekViewPager.getCurrentItem();
        // Day pages are grouped seven to a week tab, so integer division gives the tab: day 9
        // gives 9 / 7 = 1, and if the week pager shows tab 0 it scrolls, animated, to tab 1.
        final int weekIndexForDay = selectedDay / 7;
        // check to see if the selected day's weekIndex
        // differs from the current week shown
        //
        if (weekIndexForDay != weekIndexForTab)
        {
            if (weekIndexForDay < weekIndexForTab)
            {
                // day selected is earlier than the current shown week
                // scroll the week to the new index
                weekViewPager.setCurrentItem(weekIndexForDay, true);
            }
            else if (weekIndexForDay > weekIndexForTab)
            {
                // day is later than the current shown week
                // scroll the week to the new index
                weekViewPager.setCurrentItem(weekIndexForDay, true);
            }
        }
    }

    @Override
    protected void onScreenResumed() {
        // Data is reloaded every time the screen comes back into view, not only on the first
        // display.
        this.presenter.loadData();
    }

    @Override
    protected String getScreenName() {
        // Name returned to the tracking base class for this screen.
        return "timesheets-viewed";
    }

    @Override
    public void setEditable(boolean canEdit) {
        if(canEdit){
            host.setFabConfig(new FabConfig(R.string.fab_add_time,R.drawable.ic_add_white, this::onAddTimeClick));
        }
        else{
            // When editing is not allowed, null is sent in place of a config.
            host.setFabConfig(null);
        }
    }

    @Override
    public void showProjectDetails(final TimeSheetState timeSheet) {
        this.timeSheet = timeSheet;
        // The adapter gets the days before the pager is moved, so the target page exists.
        this.timeListAdapter.setDays(timeSheet);
        // match the shown day
        int selectedDay = timeSheet.getSelectedDayIndex();
        // Moving the pager fires onPageSelected, which scrolls the week tab and tells the
        // presenter; the check skips that when the page already matches, and the move is not
        // animated.
        if(selectedDay != this.timeListViewPager.getCurrentItem())
        this.timeListViewPager.setCurrentItem(selectedDay, false);
        // Rebuilds the options menu, which runs onCreateOptionsMenu again and rebinds the
        // date-picker item.
        this.requireActivity().invalidateOptionsMenu();
    }

    @Override
    public void showAddTimeFor(final UserSelection selectedUser) {
        final LocalDate date = this.timeSheet.getSelectedDate();
        // Only the selected date and the chosen user are filled in; 123 is the request code that
        // onActivityResult matches to read the result.
        startActivityForResult(ModifyTimeEntryActivity.newIntent(getContext(),new AddTimeEntryParams(null,date, null,null,null, null, null,null,null,selectedUser)),123);
    }

    @Override
    public void setTotalVisible(boolean visible) {
        // The down arrow shows only when the total is visible; otherwise the icon is removed.
        if(visible)
            this.title.setIconResource(R.drawable.ic_keyboard_arrow_down);
        else
            this.title.setIcon(null);
    }

    @Override
    public void onTimeAddCompleted() {
        // The review info is requested asynchronously, and the completed task is handed on whether
        // it succeeded or failed.
        this.reviewHelper.requestReviewFlow().addOnCompleteListener(task -> onReviewInfoReceived(task));
    }

    @Override
    public void showStaffName(final String title) {
        // Opens the user picker; 456 is the request code that onActivityResult matches to read the
        // chosen user.
        startActivityForResult(UserPickerActivity.Companion.createIntent(getContext(),title),456);
    }

    @Override
    public void showMessage(final String msg) {
        // The snackbar is attached to a parent that TextInputUtils finds starting from the root
        // layout.
        final Snackbar snack = Snackbar.make(TextInputUtils.findSnackbarParent(this.root), msg, Snackbar.LENGTH_LONG);
        snack.show();
    }

    @Override
    public void showTimesheetSummary(final TimeSheetHeaderState summary) {
        this.timeSheetSummaryHeader.setSummary(summary);
    }

    @Override
    public void onDateSelected(final LocalDate day) {
        this.presenter.onDaySelected(day);
    }


    @Override
    public void onActivityResult(int requestCode,int resultCode,final Intent data) {
        // Only an OK result with data is read: code 123 brings the new entry's user id, date and
        // user name, and code 456 brings the picked user. Any other code, a cancel, or missing
        // data goes to the superclass.
        if(requestCode == 123 && resultCode == Activity.RESULT_OK && data != null) // AddTime
        {
            final String time_entry_user_id = data.getStringExtra("time-entry-user-id");
            final LocalDate date = (LocalDate) data.getSerializableExtra("date-key");
            final String time_entry_user_name = data.getStringExtra("time-entry-user-name");
            this.presenter.onTimeAdded(time_entry_user_id,date,time_entry_user_name);
        }else if(requestCode == 456 && resultCode == Activity.RESULT_OK && (data != null)) // Staff Name Picked
        {
            final UserSelection selection = data.getExtras().getParcelable("bundle-user-key");
            if(selection != null)
                this.presenter.saveTimeEntry(selection);
        }else
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(final Context context) {
        // Dependencies are injected before super.onAttach.
        FragmentInjector.inject(this);
        super.onAttach(context);
        // The cast throws ClassCastException if the activity does not implement
        // TimeSheetViewContract.
        this.host = (TimeSheetViewContract) context;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the date-picker item never gets its
        // listener.
        setHasOptionsMenu(true);
    }

   @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.timesheets, menu);
       this.bindDatePickerMenuItem(menu);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_timesheet, container, false);
    }

    @Override
    public void onDestroyView() {
        // Subscriptions are cleared and the presenter is detached before unbind nulls the bound
        // views, so neither touches a view after it is released.
        super.onDestroyView();
        viewSubscriptions.clear();
        presenter.onViewDestroyed();
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        host = null;
    }

    @Override
    public void onStop() {
        // Disposed before super.onStop.
        stopSubscriptions.dispose();
        super.onStop();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first, because every statement below uses the bound views.
        unbinder = ButterKnife.bind(this, view);
        // On each page change, the day fragment now shown is refreshed.
        this.timeListViewPager.addOnPageChangeListener(new SimplePageChangeListener() {
            @Override
            public void onPageSelected(final int position)
            {
                ViewPagerUtils.refreshFragment(ViewPagerUtils.currentFragment(timeListViewPager));
            }
        });
        this.timeListViewPager.setAdapter(this.timeListAdapter);
        // Keeps the week tabs on the week of the shown day and reports the new day index to the
        // presenter.
        this.timeListViewPager.addOnPageChangeListener(new SimplePageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                scrollWeekToDay(position);
                presenter.onTabSelected(position);
            }
        });

        int dividerColor = ContextExtensionsKt.getThemeColor(this.getContext(),android.R.attr.divider);
        this.timeListViewPager.setPageMargin(this.getResources().getDimensionPixelSize(R.dimen.quarter_padding));
        this.timeListViewPager.setPageMarginDrawable(new ColorDrawable(dividerColor));
        // The week tabs adapter is built around the day pager.
        final PaginatedTabsAdapter weekAdapter = new PaginatedTabsAdapter(this.timeListViewPager);
        this.weekViewPager.setAdapter(weekAdapter);
        int dayColor = ResourcesCompat.getColor(this.getResources(),R.color.primaryText,this.getContext().getTheme());
        this.weekHeaderDecorator = new WeekHeaderDecorator(getTimeSheetPeriodKey(),dayColor);
        this.weekHeaderDecorator.setPaddingDp(9,6, 7);

        // The presenter is attached only after both pagers have their adapters, since it may call
        // the show methods at once.
        this.presenter.attachView(this,timeSheet);
        ((AppCompatActivity)requireActivity()).setSupportActionBar(this.toolbar);
        // The toolbar shows its own title button, not the app's label.
        ((AppCompatActivity)requireActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Title clicks are debounced before they reach onTitleClick, and stream errors are logged
        // instead of thrown.
        this.viewSubscriptions.add(RxView.clicks(this.title)
                .compose(ViewRxBindings.debounceTransformer())
                .subscribe(this::onTitleClick, AppLogger.INSTANCE::error));

    }
    @Override
    public void showDay(final LocalDate day) {
        final DatePickerFragment datePicker = DatePickerFragment.newInstance(day, null);
        // Shown in the child fragment manager under the tag "date-picker"; onDateSelected receives
        // the chosen day.
        datePicker.show(this.getChildFragmentManager(), "date-picker");
    }

    @Override
    public void showTotal(final String text) {
        this.title.setText(text);
    }
}
