/*
 * Passing true shows the indicator and false hides it.
 */
package app.lifecycle;

/**
 * A screen that shows or hides its progress indicator when told.
 */
public interface ProgressView {
    void setProgressVisible(boolean visible);
}
