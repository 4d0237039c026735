/*
 * Supplies the LocationService from DebugDataModule.providePlacesService for the given Context,
 * checked by Preconditions.checkNotNull, as ContextClientProvider does with DataModule.
 */
package app.di5;

import android.content.Context;

import inject.PresenterFactory;
import inject.Preconditions;
import platform.LocationService;

public final class SecondaryClientProvider implements PresenterFactory<LocationService> {
    public static final LocationService provide(final DebugDataModule debugDataModule, final Context context) {
        return Preconditions.checkNotNull(debugDataModule.providePlacesService(context));
    }
}
