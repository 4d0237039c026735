package app.ui2;

/**
 * Implemented by pager pages that only start work once shown.
 */
public interface Visibility {

    /**
     * Indicates to the fragment that it has come into view.
     */
    void onVisible();
}
