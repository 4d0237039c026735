/*
 * Supplies the demo-mode network and data bindings: a Retrofit instance with a fixed base URL and
 * no custom HTTP client, a ProjectsApi backed by a local repository built from context, database
 * and Moshi, no proxy, and a demo organisation repository.
 */
package app.di3

import android.content.Context
import app.mapping.DemoProjectsRepository
import app.projects.repo.OrgRepository
import app.time.DateTimeConverterFactory
import com.squareup.moshi.Moshi
import com.obvedex.projects.database.ProjectsDatabase
import com.obvedex.projects.presentation.errorhandler.ErrorHandlingCallAdapterFactory
import dagger.Module
import dagger.Provides
import demo.DemoOrgRepository
import java.net.Proxy
import javax.inject.Singleton
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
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
    fun provideRetrofit(moshi: Moshi): Retrofit =
        Retrofit.Builder().baseUrl("http://demo.example/")
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(DateTimeConverterFactory())
            .addCallAdapterFactory(ErrorHandlingCallAdapterFactory.create())
            .build()

    /**
     * The API comes from DemoProjectsRepository rather than retrofit.create, so the Retrofit
     * binding above does not serve ProjectsApi in this graph.
     */
    @Provides
  @Singleton
  fun provideProjectsApi(
    context: Context,
    db: ProjectsDatabase,
    moshi: Moshi
  ): ProjectsApi = DemoProjectsRepository(context, db, moshi)

    @Singleton
    @Provides
    fun provideProxy(): Proxy? {
        // Null is the bound value, so anything in this graph that injects Proxy? receives null.
        return null
    }

    /** Demo mode has one organisation, chosen already. */
    @Singleton
    @Provides
    fun provideOrgRepository(): OrgRepository = DemoOrgRepository()
}
