/*
 * Assigns a given presenter directly to an AddContactFragment's presenter field.
 */
package app.profile;

public final class ProjectFieldInjector {

	public static void injectView(AddContactFragment target, AddContactPresenterContract presenter) {
		target.presenter = presenter;
	}
}
