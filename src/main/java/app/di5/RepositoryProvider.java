/*
 * Supplies a LocationRepository by handing the GeofenceLocalDataSource to DataModule.bindService
 * and passing the result through Preconditions.checkNotNull.
 */
package app.di5;

import app.geofence.GeofenceLocalDataSource;
import app.projects4.LocationRepository;
import inject.PresenterFactory;
import inject.Preconditions;

public final class RepositoryProvider implements PresenterFactory<LocationRepository> {
    public static final LocationRepository provide(final DataModule dataModule, final GeofenceLocalDataSource dataSource) {
        return Preconditions.checkNotNull(dataModule.bindService(dataSource));
    }
}
