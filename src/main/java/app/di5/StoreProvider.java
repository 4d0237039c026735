/*
 * Supplies a LocationRepository by handing the GeofenceRepository to
 * DebugDataModule.bindFakeService, with the result passed through Preconditions.checkNotNull.
 */
package app.di5;

import app.geofence.GeofenceRepository;
import app.projects4.LocationRepository;
import inject.PresenterFactory;
import inject.Preconditions;

public final class StoreProvider implements PresenterFactory<LocationRepository> {
    public static final LocationRepository provide(final DebugDataModule debugDataModule, final GeofenceRepository repository) {
        return Preconditions.checkNotNull(debugDataModule.bindFakeService(repository));
    }
}
