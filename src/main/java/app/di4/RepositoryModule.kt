/*
 * Builds the org, user and feature repositories, each combining a preferences or database store
 * with an API-backed source. The org and user repositories also get a wrapper over the shared
 * response cache. The org and feature repositories are singletons, so their parts live as long as
 * the component.
 */
package app.di4

import app.projects.repo.FeaturesRepository
import app.projects.repo.FeaturesRepositoryImpl
import app.projects.repo.OrgRepository
import app.projects.repo.OrgRepositoryImpl
import app.projects.repo.UserRepository
import app.projects.repo.UserRepositoryImpl
import app.projects3.CurrentUserStream
import app.projects4.FeatureToggleStore
import app.projects4.OrgSummaryStore
import app.projects4.OrgsCache
import app.projects4.ProjectUsersRepository
import app.projects4.UserInfoCache
import app.projects4.UsersRepository
import app.store.Store
import com.obvedex.projects.database.ProjectsDatabase
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import permissions.PermissionsDataSourceImpl
import permissions.PermissionsRepository
import platform.SharedPreferencesService
import projects.api.ProjectsApi

/**
 * The repositories of the signed-in user: organisations from the server, users from the server
 * and the database.
 */
@Module
class RepositoryModule {

    /**
     * Combines a summary store over preferences and Moshi, the org API source, and OrgsCache over
     * the shared cache.
     */
    @Provides
    @Singleton
    fun provideOrgRepository(
        preferences: SharedPreferencesService,
        moshi: Moshi,
        api: ProjectsApi,
        cache: Store<String, Any>
    ): OrgRepository = OrgRepositoryImpl(OrgSummaryStore(preferences, moshi), app.projects4.ProjectsOrgRepository(api), OrgsCache(cache))

    /**
     * Unscoped: every injection builds a new UserRepositoryImpl with its own permissions source,
     * while the cache and database inside it are shared.
     */
    @Provides
    fun provideUserRepositoryImpl(
        api: ProjectsApi,
        cache: Store<String, Any>,
        database: ProjectsDatabase
    ) = UserRepositoryImpl(
        ProjectUsersRepository(api),
        UserInfoCache(cache),
        UsersRepository(database.getReportDao()),
        PermissionsRepository(PermissionsDataSourceImpl())
    )

    @Provides
    fun provideCurrentUserStream(users: UserRepository) = CurrentUserStream(users)

    /**
     * Two types share the name FeaturesRepository: the app.projects.repo type returned here, and
     * the API source from app.projects4.
     */
    @Provides
    @Singleton
    fun provideFeaturesRepository(
        preferences: SharedPreferencesService,
        moshi: Moshi,
        api: ProjectsApi
    ): FeaturesRepository = FeaturesRepositoryImpl(FeatureToggleStore(preferences, moshi), app.projects4.FeaturesRepository(api))
}
