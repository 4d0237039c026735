/*
 * Static setter that writes the injected presenter into EditProjectFragment's package-private
 * field.
 */
package editproject;

public final class EditProjectFragmentInjector {

    public static void injectPresenter(EditProjectFragment inst, EditProjectPresenter f) {
        inst.presenter5 = f;
    }
}
