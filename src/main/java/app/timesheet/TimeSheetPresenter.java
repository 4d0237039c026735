/*
 * Presenter contract for the timesheet screen, bound to TimeSheetView and TimeSheetState, covering
 * data loading, tab and day selection, time-entry flows and staff viewing.
 */
package app.timesheet;

import timesheet2.TimeSheetState;

import org.threeten.bp.LocalDate;

import app.selection.UserSelection;

import app.ui.common.Presenter;

public interface TimeSheetPresenter extends Presenter<TimeSheetView, TimeSheetState> {
    void loadData();
    void onTabSelected(int position);
    void onAddTimeClicked();
    void onViewStaffPressed();
    void onOpenDayDetails();
    void onDaySelected(LocalDate selectedDate);
    void onTimeAdded(String userId, LocalDate date, String projectName);
    void saveTimeEntry(UserSelection userSelection);
}
