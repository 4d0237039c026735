package com.obvedex.authentication.ui.views;

import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener with empty callbacks, so that a caller overrides only the ones it needs.
 */
abstract class SimpleAnimatorListener extends AnimatorListenerAdapter {
}
