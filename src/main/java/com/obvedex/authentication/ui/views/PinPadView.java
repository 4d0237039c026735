/*
 * A four-digit PIN keypad. Each digit button appends its label to mPinString and animates the
 * matching dot to filled; backspace removes the last digit and reverts its dot. When the fourth
 * dot's fill animation ends, the listener receives the whole string through onPinCompleted. The
 * forgot/cancel button forwards to onPinForgotOrCancelPressed. Either event throws
 * RuntimeException if no listener was set. clearPin empties the string and animates all four dots
 * back, and digit presses are ignored until the last dot finishes.
 */
package com.obvedex.authentication.ui.views;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvedex.authentication.R;

public class PinPadView extends FrameLayout {

    public interface PinEntryListener {
        void onPinCompleted(String pin);

        void onPinForgotOrCancelPressed();
    }

    private ImageView mPinEntry1;
    private ImageView mPinEntry2;
    private ImageView mPinEntry3;
    private ImageView mPinEntry4;

    /**
     * Indexed by digit position, 0 to 3, in the order of the four entries.
     */
    private ImageView[] mPinViews;

    /**
     * Digits entered so far, length 0 to 4; its length chooses which dot to animate.
     */
    private String mPinString = "";

    private PinEntryListener mListener;
    private Button mBtnForgotOrCancel;
    /**
     * True while a clear animation runs. Only the end listener on the fourth dot resets it.
     */
    private boolean mIsClearing;

    public PinPadView(Context context) {
        super(context);
        init();
    }

    public PinPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PinPadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void assertListenerIsSet() {
        if (mListener == null) {
            throw new RuntimeException("PinPadView requires a PinEntryListener to be set with setPinEntryListener()");
        }
    }

    private void clearPinImages() {
        mIsClearing = true;
        populatePinImageAt(0, false);
        populatePinImageAt(1, false);
        populatePinImageAt(2, false);
        populatePinImageAt(3, false);
    }

    private void init() {
        inflate(getContext(), R.layout.xa_pin_pad_view, this);

        mPinEntry1 = (ImageView) findViewById(R.id.xa_pinEntry1);
        mPinEntry2 = (ImageView) findViewById(R.id.xa_pinEntry2);
        mPinEntry3 = (ImageView) findViewById(R.id.xa_pinEntry3);
        mPinEntry4 = (ImageView) findViewById(R.id.xa_pinEntry4);
        mBtnForgotOrCancel = (Button) findViewById(R.id.xa_button_forgot_or_cancel);

        setPinClickListeners();
        findViewById(R.id.xa_button_forgot_or_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickForgotOrCancel();
            }
        });
        findViewById(R.id.xa_button_backspace).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBackspace();
            }
        });

        // Built after the lookups, so indexes 0 to 3 map to entries 1 to 4.
        mPinViews = new ImageView[] {
                mPinEntry1,
                mPinEntry2,
                mPinEntry3,
                mPinEntry4
        };
    }

    private void populatePinImageAt(int index, boolean filled) {
        // Indexes of 4 or more are ignored. Callers pass at most 3, because input stops at four
        // digits.
        if (index < 4) {
            final ImageView pin = mPinViews[index];
            // The dot's drawable must be a TransitionDrawable, or this cast throws.
            TransitionDrawable pinDrawable = (TransitionDrawable) pin.getDrawable();
            if (filled) {
                pinDrawable.startTransition(300);
                // Only the fourth dot triggers completion, and only once its fill animation ends,
                // so the listener fires after the last dot is visibly filled.
                if (index == 3) {
                    pin.animate().setListener(new SimpleAnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The animator keeps its listener for later animations on the same
                            // dot; removing it stops a later shrink from firing completion again.
                            pin.animate().setListener(null);
                            assertListenerIsSet();
                            mListener.onPinCompleted(mPinString);
                        }
                    });
                }
                // scaleXBy adds to the current scale, so filling takes a dot from 1 to 2, and the
                // matching unfill subtracts 1 to return it to 1.
                pin.animate().scaleXBy(1).scaleYBy(1).setDuration(300).setInterpolator(new OvershootInterpolator(4f)).start();
            } else {
                pinDrawable.reverseTransition(300);
                if (index == 3) {
                    pin.animate().setListener(new SimpleAnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Clearing ends only when the fourth dot's shrink completes.
                            mIsClearing = false;
                            pin.animate().setListener(null);
                        }
                    });
                }
                pin.animate().scaleXBy(-1).scaleYBy(-1).setDuration(300).setInterpolator(new LinearInterpolator()).start();
            }
        }
    }

    private void setPinClickListeners() {
        View.OnClickListener pinClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickPinButton(v);
            }
        };
        findViewById(R.id.xa_pin_btn_1).setOnClickListener(pinClickListener);
        findViewById(R.id.xa_pin_btn_2).setOnClickListener(pinClickListener);
        findViewById(R.id.xa_pin_btn_3).setOnClickListener(pinClickListener);
        findViewById(R.id.xa_pin_btn_4).setOnClickListener(pinClickListener);
        findViewById(R.id.xa_pin_btn_5).setOnClickListener(pinClickListener);
        findViewById(R.id.xa_pin_btn_6).setOnClickListener(pinClickListener);
        findViewById(R.id.xa_pin_btn_7).setOnClickListener(pinClickListener);
        findViewById(R.id.xa_pin_btn_8).setOnClickListener(pinClickListener);
        findViewById(R.id.xa_pin_btn_9).setOnClickListener(pinClickListener);
        findViewById(R.id.xa_pin_btn_0).setOnClickListener(pinClickListener);
    }

    public void clearPin() {
        mPinString = "";
        clearPinImages();
    }

    protected void clickBackspace() {
        if (mPinString.length() > 0) {
            // The dot index is taken before trimming: with "12", dot 1 reverts and the string
            // becomes "1".
            populatePinImageAt(mPinString.length() - 1, false);
            mPinString = mPinString.substring(0, mPinString.length() - 1);
        }
    }

    protected void clickForgotOrCancel() {
        assertListenerIsSet();
        mListener.onPinForgotOrCancelPressed();
    }

    protected void clickPinButton(View v) {
        // The button's label text is what gets appended, so each digit button's text must be
        // exactly its digit.
        String buttonText = ((TextView) v).getText().toString();
        // For example, "123" plus "4" gives length 4, which fills dot 3 and leads to
        // onPinCompleted.
        if (mPinString.length() < 4 && !mIsClearing) {
            mPinString += buttonText;
            populatePinImageAt(mPinString.length() - 1, true);
        }
    }

    public void setPinEntryListener(PinEntryListener listener) {
        mListener = listener;
    }

    /**
     * Changes only the label; a press still calls onPinForgotOrCancelPressed.
     */
    public void setupCancelButton() {
        mBtnForgotOrCancel.setText(R.string.xa_pin_cancel);
    }
}
