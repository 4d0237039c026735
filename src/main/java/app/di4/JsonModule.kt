/*
 * Builds a single Moshi per component, with DateJsonAdapters registered so LocalDate and
 * LocalDateTime values read and write through it.
 */
package app.di4

import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * The JSON mapper; the models carry their generated adapters.
 */
@Module
class JsonModule {
    companion object {
        @Provides
        @Singleton
        @JvmStatic
        fun getSchedulerProvider(): Moshi = Moshi.Builder().add(app.json.DateJsonAdapters).build()
    }
}
