package app.di5;

import app.projects.repo.GeoFenceRepository;
import app.projects.repo.GeofenceRepositoryImpl;
import inject.PresenterFactory;
import inject.Preconditions;

/**
 * Binds GeofenceRepositoryImpl as GeoFenceRepository through bindGeofenceRepository; a null result
 * fails the check.
 */
public final class ResolverProvider implements PresenterFactory<GeoFenceRepository> {
    public static final GeoFenceRepository provide(final RepositoryBindingModule repositoryBindingModule, final GeofenceRepositoryImpl impl) {
        return Preconditions.checkNotNull(repositoryBindingModule.bindGeofenceRepository(impl));
    }
}
