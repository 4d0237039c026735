/*
 * Holds one integer resource id, set once in a static initializer.
 */
package app.resources;

public final class ResIdsLayout {
    public static final int resId;

    static {
        resId = 2130837507;
    }
}
