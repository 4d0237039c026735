/*
 * Builds a ContactDetailsPresenter from its three collaborators through a public static method,
 * since the constructor is package-private.
 */
package app.contacts;

import app.projectdetails.ObserveContactUseCase;

import platform.AppNavigator;
import platform.PackageManagerHelper;

public final class ContactDetailsPresenterFactory {

    public static ContactDetailsPresenter create(final ObserveContactUseCase favoriteService,
                                                 final PackageManagerHelper navigator, final AppNavigator analytics) {
        return new ContactDetailsPresenter(favoriteService, navigator, analytics);
    }

}
