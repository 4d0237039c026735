/*
 * Holds two fixed int constants, firstResId and secondResId, and nothing else.
 */
package app.epoxy.models;

public final class LayoutIdsG {
    public final static int firstResId = 2131427333;

    public static final int secondResId = 2131427343;
}
