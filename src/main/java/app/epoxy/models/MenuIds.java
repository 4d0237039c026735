/*
 * Holds two fixed int constants, firstResId and secondResId, and nothing else.
 */
package app.epoxy.models;

public final class MenuIds {
    public final static int firstResId = 2131689476;

    public final static int secondResId = 2131689479;
}
