/*
 * Marker interface joining the timesheet view to MvpView, with no methods of its own.
 */
package app.timesheet;

import mvp.MvpView;

public interface TimeSheetViewContract extends MvpView {

}
