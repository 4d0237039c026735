/*
 * Holds two integer resource ids, each set once in a static initializer.
 */
package app.resources;

public final class ResIdsString {
    public static final int firstResId;
    public static final int secondResId;

    static {
        firstResId = 2131558453;
        secondResId = 2131558454;
    }
}
