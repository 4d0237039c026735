package app.di3

import android.content.Context
import app.mapping.DemoProjectsRepository
import app.time.DateTimeConverterFactory
import com.squareup.moshi.Moshi
import com.obvedex.projects.database.ProjectsDatabase
import com.obvedex.projects.presentation.errorhandler.ErrorHandlingCallAdapterFactory
import dagger.Module
import dagger.Provides
import java.net.Proxy
import javax.inject.Singleton
import platform.ResourceProvider
import projects.api.ProjectsApi

@Module
class AppModule(
    val appContext: Context,
    val appResources: ResourceProvider,
    val isDemoMode: Boolean
) {

    // Fixed base URL, Moshi and date converters, Rx and error-handling call adapters
    @Singleton
    @Provides
    fun provideRetrofit(moshi: Moshi): us.b0_2 =
        us.b0_2.b_2().c("http://demo.example/")
            .b(ws.a_2.f(moshi))
            .a(vs.g_2.d())
            .b(DateTimeConverterFactory())
            .a(ErrorHandlingCallAdapterFactory.create())
            .e()

    /**
     * Demo mode serves projects from the local database through this repository, not through the
     * network client.
     */
    @Provides
  @Singleton
  fun provideProjectsApi(
    context: Context,
    db: ProjectsDatabase,
    moshi: Moshi
  ): ProjectsApi = DemoProjectsRepository(context, db, moshi)

    /**
     * Null means no explicit proxy.
     */
    @Singleton
    @Provides
    fun provideProxy(): Proxy? {
        return null
    }

}
