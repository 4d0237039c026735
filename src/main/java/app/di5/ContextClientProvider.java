/*
 * Supplies the LocationService returned by DataModule.providePlacesService for the given Context,
 * passing it through Preconditions.checkNotNull before returning.
 */
package app.di5;

import android.content.Context;

import inject.PresenterFactory;
import inject.Preconditions;
import platform.LocationService;

public final class ContextClientProvider implements PresenterFactory<LocationService> {
    public static final LocationService provide(final DataModule dataModule, final Context context) {
        return Preconditions.checkNotNull(dataModule.providePlacesService(context));
    }
}
