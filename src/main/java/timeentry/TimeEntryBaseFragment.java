/*
 * Gives time-entry fragments shared wiring: RxJava click and text streams are debounced to open
 * date and time pickers or feed search queries, and picker activities are launched with their
 * results routed to subclass hooks by request code. Subscriptions collect in one
 * CompositeDisposable that is cleared when the view is destroyed, so the bind methods belong in
 * view setup and must run again for each new view. Progress changes go to the injected presenter
 * when one is present.
 */
package timeentry;

import static android.app.Activity.RESULT_OK;

import android.annotation.SuppressLint;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.obvedex.projects.ui.feature.picker.projectpicker.activities.ProjectPickerActivity;
import com.obvedex.projects.ui.feature.picker.taskpicker.activities.TaskPickerActivity;

import java.util.concurrent.TimeUnit;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import timber.log.Timber;

import app.calendar.ui.DatePickerFragment;
import app.helpers.KeyboardUtils;
import app.lifecycle.ProgressView;
import app.lifecycle.TimeEntryPresenter;
import app.timeentry.params.TimeEntryParams;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;
import search.SearchListener;

/**
 * A common set of functionality for fragments that manage Time Entries.
 */
public abstract class TimeEntryBaseFragment<S, P extends TimeEntryParams> extends TimeEntryParamsFragment<P> implements
        ProgressView, DatePickerFragment.DatePickerListener {

    /**
     * Both request codes are matched in onActivityResult to pick the subclass hook, so they must
     * differ from each other and from other codes this fragment uses.
     */
    public static final int REQUEST_CODE_PROJECT_PICKER = 1701;
    public static final int REQUEST_CODE_TASK_PICKER = 1700;
    protected TimeEntryPresenter presenter;

    /**
     * clear() in onDestroyView disposes the subscriptions but keeps the container usable for the
     * next view's bindings.
     */
    protected CompositeDisposable disposables=new CompositeDisposable();

    /**
     * The click event is ignored; the picker opens on the subclass's selected date.
     */
    private void showDatePicker(Object ig) {
        DatePickerFragment.newInstance(getSelectedDate(),null)
            .show(getChildFragmentManager(), "tag-date-picker");
    }

    /**
     * Check length for validity, more than 3 chars.
     */
    private static boolean isValidSearchQuery(CharSequence charSequence) {
        // Strictly more than three characters: "abcd" passes, "abc" does not.
        return charSequence.length() > 3;
    }

    private static boolean onSearchEditorAction(SearchListener searchListener,
                                                TextView textView, int i, KeyEvent keyEvent) {
        // Only the Done action submits, and at any length because this path skips the length
        // filter; the keyboard helper's result reports whether the action was handled, and other
        // actions return false for default handling.
        if (i == EditorInfo.IME_ACTION_DONE) {
            searchListener.onSearchQuery(textView.getText().toString());
            return KeyboardUtils.hideKeyboard(textView);
        }
        return false;
    }

    protected abstract LocalDate getSelectedDate();

    protected abstract String getProjectId();

    protected abstract void onProjectResult(Intent intent);

    protected abstract void onTaskResult(Intent intent);

    private void onProjectPickerClick(View view) {
        startActivityForResult(ProjectPickerActivity.createIntent(getContext(),true),
            REQUEST_CODE_PROJECT_PICKER);
    }

    private void onTaskPickerClick(View view) {
        // The task picker is scoped to the subclass's current project id.
        startActivityForResult(TaskPickerActivity.createIntent(getContext(), getProjectId()),
            REQUEST_CODE_TASK_PICKER);
    }

    private void onTimeSetFromModel(TimePickerDialog.OnTimeSetListener l, LocalTime time) {
        showTimePicker(time, l);
    }

    private void showTimePicker(LocalTime time, TimePickerDialog.OnTimeSetListener l) {
        // The false argument selects the 12-hour picker layout.
        new TimePickerDialog(getActivity(), l, time.getHour(), time.getMinute(), false).show();
    }

    protected void bindDatePicker( View textView) {
        // debounce waits for 300 ms without another click, so a burst of taps opens one picker; it
        // emits on RxJava's computation scheduler, hence the switch to the main thread before a
        // dialog is shown.
        Disposable date = RxView.clicks(textView)
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((o)->{showDatePicker(o);}, Timber::e);
        disposables.add(date);
    }

    @SuppressLint("CheckResult")
    protected void bindSearchField(EditText editText, SearchListener searchListener) {
        // These two calls let the search text wrap over as many lines as it needs instead of
        // scrolling sideways.
        editText.setHorizontallyScrolling(false);
        editText.setMaxLines(Integer.MAX_VALUE);
        // The length filter runs before debounce, so trimming the text to three characters or
        // fewer emits nothing and the last query stays in effect; typing "plan" emits it 300 ms
        // after the last keystroke.
        Disposable search = RxTextView.textChanges(editText)
            .filter(charSequence -> TimeEntryBaseFragment.isValidSearchQuery(charSequence))
            .debounce(300, TimeUnit.MILLISECONDS)
            .map(CharSequence::toString)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(searchListener::onSearchQuery, Timber::e);
        disposables.add(search);
        // Replaces any editor action listener already set on the field.
        editText.setOnEditorActionListener((v, actionId, event) ->
            TimeEntryBaseFragment.onSearchEditorAction(searchListener, v, actionId, event));
    }

    protected void bindProjectPicker(View projectPicker) {
        projectPicker.setOnClickListener(view -> onProjectPickerClick(view));
    }

    protected void bindTaskPicker(View taskPicker) {
        taskPicker.setOnClickListener(view -> onTaskPickerClick(view));
    }

    /**
     * mapper runs after debounce but before observeOn, so it executes off the main thread; an
     * error from it goes to Timber and ends the subscription, after which clicks on this view open
     * nothing.
     */
    protected void bindTimePicker(View textView, Function<Object, LocalTime> mapper, TimePickerDialog.OnTimeSetListener l) {
        Disposable date = RxView.clicks(textView)
            .debounce(300, TimeUnit.MILLISECONDS)
            .map(mapper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((time) -> onTimeSetFromModel(l, time), Timber::e);
        disposables.add(date);
    }

    /**
     * Always unlocked here; subclasses can override it.
     */
    public boolean isLocked() {
        return false;
    }

    @Override
    public void onDateSelected(LocalDate date) {

    }

    @Override
    public void onActivityResult( int requestCode,  int resultCode,  Intent data) {

        // Each branch needs RESULT_OK and a non-null extras bundle; cancelled or empty results
        // reach only the superclass call below.
        if (requestCode == REQUEST_CODE_PROJECT_PICKER && resultCode == RESULT_OK
            && data != null && data.getExtras() != null) {
            onProjectResult(data);
        }

        if (requestCode == REQUEST_CODE_TASK_PICKER && resultCode == RESULT_OK
            && data != null && data.getExtras() != null) {
            onTaskResult(data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after the superclass tears down the view, stopping callbacks that would touch
        // views no longer shown.
        disposables.clear();
    }

    @Override
    public void setProgressVisible(boolean visible) {
        // presenter is set through TimeEntryFragmentInjector; until then progress changes are
        // dropped.
        if(this.presenter!=null){
            presenter.setProgressVisible(visible);
        }
    }

}
