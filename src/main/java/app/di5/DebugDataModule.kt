/*
 * Debug counterpart of the data module, with the same cache and places service, but
 * LocationRepository is bound to GeofenceRepository and reviews go through the Play Core testing
 * FakeReviewManager instead of the factory-built manager.
 */
package app.di5

import android.content.Context
import app.geofence.GeofenceRepository
import app.location.MemoryCache
import app.location.PlacesLocationService
import app.projects4.LocationRepository
import app.store.MutableCache
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.testing.FakeReviewManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import platform.LocationService

/**
 * Provides test services, such as a fake review manager.
 */
@Module
class DebugDataModule {
    @Singleton
    @Provides
    fun bindFakeService(impl: GeofenceRepository): LocationRepository {
        return impl
    }

    @Provides
    fun provideCache(): MutableCache<String, Any> {
        return MemoryCache(30)
    }

    @Provides
    fun providePlacesService(context: Context): LocationService {
        return PlacesLocationService(context)
    }

    /**
     * Built directly from the Play Core testing package, so review requests in this setup never
     * reach ReviewManagerFactory.
     */
    @Provides
    fun provideFakeReviewManager(context: Context): ReviewManager {
        return FakeReviewManager(context)
    }
}
