/*
 * Returns eo.i_2.B as a string, or null if loading it raises NoClassDefFoundError.
 */
package app.services;

public final class BuildInfo {

    public static String getBuildInfo() {
        try {
            return eo.i_2.B.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }

}
