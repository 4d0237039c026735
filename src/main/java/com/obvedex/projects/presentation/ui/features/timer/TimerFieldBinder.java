/*
 * Stores a BeanieTracker into beanieAnalytics and a ReviewManager into reviewManager on a given
 * TimerFragment, through two static methods.
 */
package com.obvedex.projects.presentation.ui.features.timer;

import com.obvedex.beanie.BeanieTracker;

import com.google.android.play.core.review.ReviewManager;

/**
 * Assigns injected dependencies directly into TimerFragment fields.
 */
public final class TimerFieldBinder {
    public static void bindBeanie(TimerFragment target, BeanieTracker value) {
        target.beanieAnalytics = value;
    }

    public static void bindPreferenceStore(TimerFragment target, ReviewManager value) {
        target.reviewManager = value;
    }
}
