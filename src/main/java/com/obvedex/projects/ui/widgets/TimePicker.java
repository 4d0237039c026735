/*
 * Implements a time-entry widget whose value, in minutes, can be set from a text field, four
 * preset buttons that add minutes, or a dial whose tick index equals the minute count. Every input
 * path ends in setMinutes or addMinutes, which cap the shared minutes field and call publishTime.
 * publishTime notifies the listener, rewrites the text field and scrolls the dial. Dial changes
 * reach the listener only through a 300 ms debounced relay, while all other sources notify at
 * once. initView runs in the constructor and must finish before any input arrives, since it binds
 * the views and installs every handler.
 */
package com.obvedex.projects.ui.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvedex.projects.R;
import com.obvedex.projects.presentation.ui.view.GaugeView;

import java.util.concurrent.TimeUnit;

import app.handler.Schedulers;
import app.helpers.TimeEntryHelper;
import app.helpers.TimeInputParser;
import app.helpers.KeyboardUtils;
import app.di3.Injector;
import platform.ResourceProvider;
import timeinput.TimeInputFilter;
import com.jakewharton.rxrelay2.PublishRelay;

public class TimePicker extends FrameLayout {

    @BindView(R.id.time_entry_edit_text)
    AppCompatEditText editText;
    @BindView(R.id.time_entry_button1)
    protected Button timeEntryButton1;

    @BindView(R.id.time_entry_button2)
    protected Button timeEntryButton2;

    @BindView(R.id.time_entry_button3)
    protected Button timeEntryButton3;

    @BindView(R.id.time_entry_button4)
    protected Button timeEntryButton4;

    @BindView(R.id.time_entry_dial)
    protected GaugeView timeEntryDial;

    /**
     * Read only when the preset buttons get their spoken descriptions during construction;
     * assigning it later through TimePickerHelper leaves those descriptions as they were.
     */
    protected ResourceProvider externalListener;

    /**
     * Current value shared by all input paths; setMinutes and addMinutes keep it at or below
     * 999*60 = 59940, and getTimeInMinutes returns it.
     */
    private int minutes = 0;
    private TimeChangeListener listener;
    /**
     * Carries dial values to onDialDebounced; the subscription made in initView drops any value
     * that is followed by another within 300 ms.
     */
    private PublishRelay<Integer> timeSubject = PublishRelay.create();

    /**
     * Tags each change with where it came from; getEventName gives the label string, which is null
     * for NONE, the source that setTime uses.
     */
    public enum TimeSource {
        NONE(null),
        DIAL("entry-dial"),
        BUTTON("buttons"),
        KEYBOARD("keyboard");

        private final String value;

        public String getEventName() {
            return value;
        }

        TimeSource(String value) {
            this.value = value;
        }
    }

    /**
     * Called for every published value: dial values arrive debounced on the main scheduler, and
     * other sources arrive synchronously inside publishTime.
     */
    public interface TimeChangeListener {
        void onTimeChanged(TimeSource source, int minutes);
    }

    /**
     * Filters run in array order: the TimeInputFilter first, then the length cap read from an
     * integer resource.
     */
    private InputFilter[] getInputFilters() {
        return new InputFilter[] {
                new TimeInputFilter(),
                new InputFilter.LengthFilter(getResources().getInteger(R.integer.time_picker_edit_text_max_length))
        };
    }

    private TextView.OnEditorActionListener getOnEditorActionListener() {
        return (view, actionId, event) -> TimePicker.this.onEditorAction(view, actionId, event);
    }

    private View.OnClickListener getTimeEntryButtonOnClickListener() {
        return view -> TimePicker.this.onTimeButtonClick(view);
    }

    /**
     * Only this attribute-set constructor is declared, and all setup happens in initView.
     */
    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    /**
     * Adds a preset button's amount and caps the total, e.g. at 59900 adding 60 gives 59960, which
     * is not below 59940, so the value becomes 59940; it is published as BUTTON with an immediate
     * dial move.
     */
    private void addMinutes(int minutesToAdd) {
        minutes = minutes + minutesToAdd < 999*60 ? minutes + minutesToAdd : 999*60;
        publishTime(TimePicker.TimeSource.BUTTON, minutes, true);
    }

    /**
     * Zero or negative minutes show as empty text rather than a clock string.
     */
    private String formatTime(int minutes) {
        return minutes > 0 ? TimeEntryHelper.formatMinutesAsClock(minutes) : "";
    }

    /**
     * The minute amount is stored as the button's tag and read back in onTimeButtonClick; a null
     * button or amount leaves that button without a click handler.
     */
    private void setupTimeButton(Button button, Integer minutes) {
        if(button != null && minutes != null) {
            button.setTag(minutes);
            button.setContentDescription(TimeEntryHelper.formatHoursAndMinutes(minutes, externalListener));
            button.setOnClickListener(getTimeEntryButtonOnClickListener());
        }
    }
    @SuppressLint("CheckResult")
    private void initView(Context context) {
        Injector.getInjector().inject(this);

        // Inflates into this FrameLayout itself, then fills the @BindView fields; every statement
        // below depends on those fields being non-null.
        View view = inflate(context, R.layout.widget_time_picker, this);
        ButterKnife.bind(this, view);

        // Each button's increment comes from an integer resource, so the preset amounts are set in
        // resources rather than in code.
        setupTimeButton(timeEntryButton1, getResources().getInteger(R.integer.time_picker_button_1_value));
        setupTimeButton(timeEntryButton2, getResources().getInteger(R.integer.time_picker_button_2_value));
        setupTimeButton(timeEntryButton3, getResources().getInteger(R.integer.time_picker_button_3_value));
        setupTimeButton(timeEntryButton4, getResources().getInteger(R.integer.time_picker_button_4_value));

        editText.setOnClickListener(v -> TimePicker.this.onEditTextClick(v));
        editText.setOnEditorActionListener(getOnEditorActionListener());
        editText.setOnFocusChangeListener((v, hasFocus) -> TimePicker.this.onEditTextFocusChange(v, hasFocus));
        editText.setFilters(getInputFilters());

        // The dial's tick index is used directly as minutes; onDialChanged forwards only changes
        // made by the user.
        timeEntryDial.setListener((tickIndex, immediately) -> TimePicker.this.onDialChanged(tickIndex, immediately));
        // debounce emits on a timer thread, so results are moved to the main scheduler before the
        // listener, which may touch views, is called.
        timeSubject
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.getMainScheduler())
                .subscribe(minutes -> TimePicker.this.onDialDebounced(minutes));
    }

    /**
     * Commits the typed text on Done and hides the cursor; returning false leaves the event
     * unconsumed, so the default Done handling still runs.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if(actionId == EditorInfo.IME_ACTION_DONE) {
            onKeyboardInput(v.getText().toString());
            editText.setCursorVisible(false);
        }
        return false;
    }

    /**
     * The amount is posted to a Handler on the current thread, so addMinutes runs in a later
     * message after the keyboard hide request instead of inside this click.
     */
    private void onTimeButtonClick(View view) {
        KeyboardUtils.hideKeyboard(editText);
        Integer minutes = (Integer) view.getTag();
        if(minutes != null)
            new Handler().post(() -> addMinutes(minutes));
    }

    /**
     * The cursor shows only while editing: a click shows it, and Done or losing focus hides it.
     */
    private void onEditTextClick(View view) {
        editText.setCursorVisible(true);
    }

    /**
     * Losing focus commits the typed text the same way Done does, so leaving the field without
     * pressing Done still updates the value.
     */
    private void onEditTextFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            onKeyboardInput(editText.getText().toString());
            editText.setCursorVisible(false);
        }
    }

    /**
     * Changes not made by the user, such as scrolls started by syncDial, are ignored, so
     * publishing a value does not loop back through the dial.
     */
    private void onDialChanged(int tickIndex, boolean isFromUser) {
        if(isFromUser)
            setMinutes(TimePicker.TimeSource.DIAL, tickIndex, true);
    }

    private void onDialDebounced(Integer minutes) {
        notifyListener(TimeSource.DIAL, minutes);
    }

    private void notifyListener(TimeSource source, int minutes) {
        if(listener != null) listener.onTimeChanged(source, minutes);
    }

    /**
     * Keyboard values move the dial without the immediate flag, unlike buttons and dial drags.
     */
    private void onKeyboardInput(String time) {
        int minutes = parseTime(time);
        setMinutes(TimePicker.TimeSource.KEYBOARD, minutes, false);
    }

    /**
     * Text is first normalized by TimeInputParser, then converted to minutes by TimeEntryHelper.
     */
    private int parseTime(String timeString) {
        String cleaned = TimeInputParser.normalizeTimeInput(timeString);
        return TimeEntryHelper.timeStringToMinutes(cleaned);
    }

    /**
     * Caps only the upper bound, e.g. 60000 becomes 59940; values below the cap, including
     * negatives, are stored as given.
     */
    private void setMinutes(TimeSource source, int minutes, boolean immediately) {
        this.minutes = minutes < 999*60 ? minutes : 999*60;
        publishTime(source, this.minutes, immediately);
    }

    /**
     * Skips setText when the text already matches, so republishing an unchanged value does not
     * reset the field's contents and cursor.
     */
    private void updateText(String text) {
        // kind of lame Editable doesn't add equals() to their interface.
        if(!editText.getText().toString().equals(text)) {
            // Touch focus is turned off while the text is set programmatically.
            editText.setFocusableInTouchMode(false);
            editText.setText(text);
            editText.setFocusableInTouchMode(true);
        }
    }

    /**
     * Tick index and minutes share one scale, so the dial scrolls only when its tick differs from
     * the value.
     */
    private void syncDial(int minutes, boolean immediately) {
        if(timeEntryDial.getTickIndex() != minutes)
            timeEntryDial.scrollToTick(minutes, immediately);
    }

    private void publishTime(TimePicker.TimeSource source, int minutes, boolean immediately) {
        // Dial will schedule callback to notify listener, so can't do it here
        if(source == TimeSource.DIAL)
            timeSubject.accept(minutes);
        else notifyListener(source, minutes);

        // Runs for every source, including KEYBOARD, so typed text is replaced by its formatted
        // form; a value of 0 leaves the field empty.
        updateText(formatTime(minutes));
        // GaugeView needs to be laid out before being able to use the scrollToTick(...) method. So this code makes sure its height is non zero when used.
        if (!ViewCompat.isLaidOut(timeEntryDial)) {
            // The sync waits for the next global layout; the listener removes itself on its first
            // call, so each deferred sync runs once with the minutes captured here.
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    updateDialFromHelper(TimePicker.this, minutes, immediately);
                }
            });
        } else {
            syncDial(minutes, immediately);
        }
    }

    /**
     * Returns the capped stored value at once, which can be ahead of the last debounced dial
     * notification.
     */
    public int getTimeInMinutes() {
        return minutes;
    }

    public void setListener(TimeChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Published with source NONE, so the listener is still called, and the dial scrolls without
     * the immediate flag.
     */
    public void setTime(int minutes) {
        setMinutes(TimePicker.TimeSource.NONE, minutes, false);
    }

    /**
     * Static bridge that the anonymous layout listener uses to call syncDial on the given picker.
     */
    private static void updateDialFromHelper(TimePicker timePicker, int minuteValue, boolean immediately) {
        timePicker.syncDial(minuteValue, immediately);
    }
}
