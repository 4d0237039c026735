/*
 * Null-tolerant emptiness check for text; the class cannot be instantiated.
 */
package com.obvedex.authentication.ui.utils;

public final class PresenterTextUtils {

    private PresenterTextUtils() {
        throw new AssertionError("This utility class should not be instantiated");
    }


    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
