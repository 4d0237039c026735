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
    ): xr.z_2.a_2 =
        ks.a_2().apply { c(ks.a_2.a_3.NONE) }.let {
            xr.z_2.a_2().apply {
                // 60 seconds for the first timeout, 20 seconds for each of the other two.
                d(60, TimeUnit.SECONDS)
                I(20, TimeUnit.SECONDS)
                J(20, TimeUnit.SECONDS)

        // The logging interceptor is added first, ahead of the three request interceptors.
        b(it)  
        // Interceptors run in the order added: project request interceptor, then environment
        // selector, then identity authentication.
        a(projectsRequestInterceptor) 
        a(environmentSelectorInterceptor) 
        a(identityAuthenticationInterceptor) 
      }
    }

  /**
   * One client is built from the shared builder and reused for every request.
   */
  @Provides @Singleton fun provideOkHttpClient(
    builder: xr.z_2.a_2
  ): xr.z_2 = builder.c()

  // Base URL from resources, Moshi and date converters, Rx and error-handling call adapters, shared client
  @Singleton @Provides fun provideRetrofit(
    okHttpClient: xr.z_2?,
    moshi: Moshi?,
    resources: Resources
  ): us.b0_2 = us.b0_2.b_2()
        .c(resources.getString(R.string.default_host))
        .b(ws.a_2.f(moshi))
        .a(vs.g_2.d())
        .b(DateTimeConverterFactory())
        .a(ErrorHandlingCallAdapterFactory.create())
        .g(okHttpClient)
        .e()

    /**
     * Unlike the demo module, this implementation comes from the network client and issues real
     * requests.
     */
    @Provides
    @Singleton
    fun provideProjectsApi(retrofit: us.b0_2): ProjectsApi =
        retrofit.b(ProjectsApi::class.java)


  /**
   * Null means no explicit proxy.
   */
  @Provides @Singleton fun provideProxy(): Proxy? = null
}
