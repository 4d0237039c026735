/*
 * Lets a fragment handle back presses, reporting a boolean result.
 */
package com.obvedex.authentication.ui.utils;

public interface OnBackButtonCapableFragment {

    boolean onBackPressed();
}
