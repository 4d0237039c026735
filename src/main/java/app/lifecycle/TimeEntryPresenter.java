/*
 * Passing true shows the form's progress and false hides it.
 */
package app.lifecycle;

/**
 * The presenter of a time entry form as its base fragment sees it: it is told to show or hide the
 * progress.
 */
public interface TimeEntryPresenter {
    void setProgressVisible(boolean visible);
}
