/*
 * Adds no behaviour to AppCompatEditText; it is a separate type so layouts can name it, and it
 * keeps all three standard view constructors.
 */
package com.obvedex.authentication.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The entry field of the two-step verification code (a plain edit text; the layout sets its
 * length and input type).
 */
public class Auth2saEditText extends AppCompatEditText {

    public Auth2saEditText(Context context) {
        super(context);
    }

    /**
     * Inflating the view from XML uses this constructor and passes the attributes that set its
     * length and input type.
     */
    public Auth2saEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Auth2saEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
