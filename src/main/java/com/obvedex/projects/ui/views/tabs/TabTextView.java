/*
 * Tab label that switches between two text appearance styles as its selected state changes, drawn
 * over the theme's selectable-item background. It shows at most two lines, and any transformation
 * method such as all caps is removed each time a style is applied.
 */
package com.obvedex.projects.ui.views.tabs;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatTextView;

import com.obvedex.projects.R;

import logging.AppLogger;

class TabTextView extends AppCompatTextView {
    private int unselectedTextAppearance;
    private int selectedTextAppearance;

    public TabTextView(Context context) {
        this(context, null);
    }

    public TabTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public TabTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        final TypedValue selectableBackgroundValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.selectableItemBackground, selectableBackgroundValue, true);
        setBackgroundResource(selectableBackgroundValue.resourceId);

        configureText();
        setClickable(true);
    }

    private void configureText() {
        // Two lines let titles with one line break, like the preview adapter's, show in full.
        setMaxLines(2);
        Resources resources = getResources();
        resources.getDimensionPixelSize(R.dimen.timesheet_tabs_min_text_size);
        resources.getDimensionPixelSize(R.dimen.timesheet_tabs_max_text_size);
        resources.getDimensionPixelSize(R.dimen.timesheet_tabs_autosize_step_size);
    }

    /**
     * Does nothing until both appearances are set, since -1 marks unset. During a layout pass,
     * styling waits for the next global layout callback, and that listener removes itself after
     * running once.
     */
    private void applyTextAppearanceWhenLaidOut() {
        if (unselectedTextAppearance == -1 || selectedTextAppearance == -1) {
            return;
        }

        if (isInLayout()) {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    applyTextAppearance();
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        } else {
            applyTextAppearance();
        }
    }

    public void setTextAppearances(int unselected, int selected) {
        unselectedTextAppearance = unselected;
        selectedTextAppearance = selected;
        applyTextAppearanceWhenLaidOut();
    }

    @Override
    public void setSelected(boolean selected) {
        // Every call restyles the label, even when the state does not change.
        super.setSelected(selected);
        applyTextAppearanceWhenLaidOut();
    }

    void applyTextAppearance() {
        // The style is chosen from the selected state at call time, so a deferred call uses the
        // latest state.
        final int style = isSelected() ? selectedTextAppearance : unselectedTextAppearance;
        setTextAppearance(getContext(), style);
        if (getTransformationMethod() != null) {
            // We don't want the method to modify the text
            setTransformationMethod(null);
            final String message = "Cannot allow transformations such as allCaps in this class";
            AppLogger.logWarning(message);
        }
    }
}
