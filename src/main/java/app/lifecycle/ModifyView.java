/*
 * The title may be set as text or as a resource id. Kotlin callers read the spinner as the
 * property toolbarSpinner.
 */
package app.lifecycle;

import android.widget.ProgressBar;

/**
 * The host of an edit form: its title, its submit action and the spinner shown while saving.
 */
public interface ModifyView {
    void onMenuInvalidated();

    void onMenuRefreshed();

    void setSubmitEnabled(boolean enabled);

    void setTitle(CharSequence title);

    void setTitle(int title);

    ProgressBar getToolbarSpinner();
}
