/*
 * View contract the timesheet presenter drives: messages, add-time and day screens, state and
 * summary rendering, total text and visibility, edit enablement and the callback after a time
 * entry is added.
 */
package app.timesheet;

import timesheet2.TimeSheetState;

import timesheet2.TimeSheetHeaderState;

import org.threeten.bp.LocalDate;

import app.selection.UserSelection;

public interface TimeSheetView {
    void showMessage(String message);
    void showAddTimeFor(UserSelection userSelection);
    void showProjectDetails(TimeSheetState timeSheetState);
    void showTimesheetSummary(TimeSheetHeaderState timeSheetHeaderState);
    void onTimeAddCompleted();
    void showStaffName(String userId);
    void showDay(LocalDate day);
    void setTotalVisible(boolean canSeeNumbers);
    void showTotal(String totalText);
    void setEditable(boolean isSelectedUser);
}
