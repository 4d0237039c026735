/*
 * A Button subclass whose three constructors only forward to Button's, adding no behaviour, so it
 * works anywhere a plain Button does.
 */
package com.obvedex.authentication.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class XeroAuthButton extends Button {

    public XeroAuthButton(Context context) {
        super(context);
    }

    public XeroAuthButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XeroAuthButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
