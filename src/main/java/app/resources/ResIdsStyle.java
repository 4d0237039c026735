/*
 * Holds one integer resource id, fixed once by a static initializer.
 */
package app.resources;

public final class ResIdsStyle {
    public static final int resId;

    static {
        resId = 2130771992;
    }
}
