/*
 * Dagger module binding repository interfaces to their implementations, each held as a single
 * instance for the component's lifetime.
 */
package app.di5

import app.projects.repo.GeoFenceRepository
import app.projects.repo.GeofenceRepositoryImpl
import app.projects.repo.ProjectRepository
import app.projects.repo.ProjectRepositoryImpl
import app.projects.repo.UserRepository
import app.projects.repo.UserRepositoryImpl
import app.projects.wrapper.UserRepositoryWrapper
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class RepositoryBindingModule {
    @Provides
    @Singleton
    fun bindGeofenceRepository(impl: GeofenceRepositoryImpl): GeoFenceRepository {
        return impl
    }

    @Provides
    @Singleton
    fun bindProjectRepository(impl: ProjectRepositoryImpl): ProjectRepository {
        return impl
    }

    /**
     * Unlike the other two bindings, the implementation is not returned directly: it is wrapped in
     * UserRepositoryWrapper, and that one wrapper is what every injector receives.
     */
    @Provides
    @Singleton
    fun bindUserRepository(impl: UserRepositoryImpl): UserRepository {
        return UserRepositoryWrapper(impl)
    }
}
