/*
 * Holds one fixed int constant, resId, and nothing else.
 */
package app.epoxy.models;

public final class PluralIds {
    public final static int resId = 2131886082;
}
