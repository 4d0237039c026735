/*
 * Builds one database per component from the injected context. The component's builder must pass
 * this module so that inMemory is set.
 */
package app.di4

import android.content.Context
import com.obvedex.projects.database.ProjectsDatabase
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * The Room database; [inMemory] gives a database that lives only as long as the process.
 */
@Module
class DatabaseModule(private val inMemory: Boolean) {
    @Provides
    @Singleton
    fun provideDatabase(context: Context): ProjectsDatabase = ProjectsDatabase.build(context, inMemory)
}
