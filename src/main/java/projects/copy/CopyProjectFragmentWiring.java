/*
 * Sets the copy-project fragment's presenter field; this must run before that fragment's
 * onCreateView attaches it.
 */
package projects.copy;

/**
 * Injection-specific part of {@link CopyProjectFragment}
 */
public final class CopyProjectFragmentWiring {

    public static void injectPresenter(CopyProjectFragment fragment, CopyProjectPresenter presenter) {
        fragment.presenter = presenter;
    }
}
