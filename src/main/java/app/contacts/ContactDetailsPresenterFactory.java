package app.contacts;

import app.projectdetails.ObserveContactUseCase;

import km.d_2;

import platform.AppNavigator;
import platform.PackageManagerHelper;

/**
 * Static factory that passes its three collaborators to the constructor unchanged and in the same
 * order.
 */
public final class ContactDetailsPresenterFactory implements d_2<ContactDetailsPresenter> {

    public static ContactDetailsPresenter create(final ObserveContactUseCase favoriteService,
                                                 final PackageManagerHelper navigator, final AppNavigator analytics) {
        return new ContactDetailsPresenter(favoriteService, navigator, analytics);
    }

}
