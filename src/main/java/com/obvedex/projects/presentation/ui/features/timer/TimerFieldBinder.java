package com.obvedex.projects.presentation.ui.features.timer;

import com.obvedex.beanie.BeanieTracker;

import app.preferences.PreferenceStore;

/**
 * Assigns injected dependencies directly into TimerFragment fields. The PreferenceStore is stored
 * in reviewManager.
 */
public final class TimerFieldBinder {
    public static void bindBeanie(TimerFragment target, BeanieTracker value) {
        target.beanieAnalytics = value;
    }

    public static void bindPreferenceStore(TimerFragment target, PreferenceStore value) {
        target.reviewManager = value;
    }
}
