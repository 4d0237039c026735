/*
 * Holds two fixed int constants, firstResId and secondResId, and nothing else.
 */
package app.epoxy.models;

public final class LayoutIdsL {
    public final static int firstResId = 2132082700;

    public static final int secondResId = 2132082701;
}
