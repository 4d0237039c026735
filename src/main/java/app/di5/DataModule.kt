/*
 * Dagger module supplying data-layer objects: a singleton LocationRepository backed by
 * GeofenceLocalDataSource, a memory cache, a places-backed LocationService and the Play review
 * manager, the last two built from the injected Context.
 */
package app.di5

import android.content.Context
import app.geofence.GeofenceLocalDataSource
import app.location.MemoryCache
import app.location.PlacesLocationService
import app.projects4.LocationRepository
import app.store.MutableCache
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import platform.LocationService

@Module
open class DataModule {
    @Singleton
    @Provides
    fun bindService(impl: GeofenceLocalDataSource): LocationRepository {
        return impl
    }

    /**
     * Not scoped, so each injection point gets its own MemoryCache(30) rather than a shared
     * instance.
     */
    @Provides
    fun provideCache(): MutableCache<String, Any> {
        return MemoryCache(30)
    }

    @Provides
    open fun providePlacesService(context: Context): LocationService {
        return PlacesLocationService(context)
    }

    @Provides
    open fun provideReviewManager(context: Context): ReviewManager {
        return ReviewManagerFactory.create(context)
    }
}
