/*
 * Builds the real networking stack: a singleton OkHttp builder carrying timeouts and interceptors,
 * the client built from it, a Retrofit instance using that client and a resource-defined base URL,
 * and a ProjectsApi proxy. Dagger resolves them in the chain builder, client, Retrofit, API.
 */
package app.di3

import android.content.res.Resources
import app.mapping.AuthInterceptor
import app.time.DateTimeConverterFactory
import auth.lock.EnvironmentSelectorInterceptor
import auth.lock.IdentityAuthenticationInterceptor
import com.squareup.moshi.Moshi
import com.obvedex.projects.R
import com.obvedex.projects.presentation.errorhandler.ErrorHandlingCallAdapterFactory
import dagger.Module
import dagger.Provides
import java.net.Proxy
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import projects.api.ProjectsApi

@Module
class NetworkModule(
    private val identityAuthenticationInterceptor: IdentityAuthenticationInterceptor,
    private val environmentSelectorInterceptor: EnvironmentSelectorInterceptor
) {
    // Logging interceptor at level NONE, three timeouts, then the request interceptors
    @Provides
    @Singleton
    fun provideOkHttpClientBuilder(
        projectsRequestInterceptor: AuthInterceptor
    ): OkHttpClient.Builder =
        HttpLoggingInterceptor().apply { setLevel(HttpLoggingInterceptor.Level.NONE) }.let {
            // The connect timeout is 60 seconds, while read and write get 20 each and apply per
            // socket operation rather than to the whole call.
            OkHttpClient.Builder().apply {
                connectTimeout(60, TimeUnit.SECONDS)
                readTimeout(20, TimeUnit.SECONDS)
                writeTimeout(20, TimeUnit.SECONDS)

        // As a network interceptor the logger runs after all application interceptors, next to the
        // connection, and with level NONE it records nothing.
        addNetworkInterceptor(it)
        // Application interceptors run in the order added: the AuthInterceptor, then environment
        // selection, then identity authentication, each seeing the request as changed by the ones
        // before.
        addInterceptor(projectsRequestInterceptor)
        addInterceptor(environmentSelectorInterceptor)
        addInterceptor(identityAuthenticationInterceptor)
      }
    }

  @Provides @Singleton fun provideOkHttpClient(
    builder: OkHttpClient.Builder
  ): OkHttpClient = builder.build()

  // Base URL from resources, Moshi and date converters, Rx and error-handling call adapters, shared client
  @Singleton @Provides fun provideRetrofit(
    okHttpClient: OkHttpClient,
    moshi: Moshi,
    resources: Resources
  ): Retrofit = Retrofit.Builder()
        .baseUrl(resources.getString(R.string.default_host))
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(DateTimeConverterFactory())
        .addCallAdapterFactory(ErrorHandlingCallAdapterFactory.create())
        .client(okHttpClient)
        .build()

    /**
     * retrofit.create returns a proxy whose calls go through the shared client and the adapters
     * above.
     */
    @Provides
    @Singleton
    fun provideProjectsApi(retrofit: Retrofit): ProjectsApi =
        retrofit.create(ProjectsApi::class.java)


  @Provides @Singleton fun provideProxy(): Proxy? = null
}
