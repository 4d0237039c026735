/*
 * Holds the one active Dagger component and hands it out through getInjector. The component is
 * built either by init for demo mode or by initWithIdentity with a real identity session and
 * interceptors, and one of the two must run before any lookup.
 */
package app.di3

import app.di4.AppContextModule
import app.di4.ConfigModule
import app.di4.DatabaseModule
import auth.lock.AuthSession
import auth.lock.EnvironmentSelectorInterceptor
import auth.lock.IdentityAuthenticationInterceptor
import com.obvedex.projects.ProjectsApplication
import app.android.ContextResources

object Injector {

  /**
   * Stays null until an init method runs, and each later init call replaces the previous graph.
   */
  private var injector:  AppComponent? = null

  @JvmStatic
  fun getInjector(): AppComponent {
    return injector ?: throw IllegalStateException("Injector not initialized")
  }

  fun init(application: ProjectsApplication) {
    val resources = ContextResources(application.baseContext)
    // AppModule gets isDemoMode true and IdentityModule gets no session, so a demo auth repository
    // is bound.
    injector = DaggerDemoAppComponent.builder()
        .appModule(AppModule(application, resources, true))
        .identityModule(IdentityModule(application, null))
        .applicationModule(app.di4.ApplicationModule(application))
        .databaseModule(DatabaseModule(false))
        .build()
  }

  fun initWithIdentity(
    application: ProjectsApplication,
    identityRepository: AuthSession,
    identityAuthenticationInterceptor: IdentityAuthenticationInterceptor,
    environmentSelectorInterceptor: EnvironmentSelectorInterceptor
  ) {
    val resources = ContextResources(application.baseContext)
    // The result is stored as AppComponent, so ProjectsComponent must extend that interface.
    injector = DaggerProjectsComponent.builder()
        .appContextModule(AppContextModule(application, resources))
        .configModule(ConfigModule(application, identityRepository))
        .applicationModule(app.di4.ApplicationModule(application))
        .databaseModule(DatabaseModule(false))
        .networkModule(
            NetworkModule(
                identityAuthenticationInterceptor,
                environmentSelectorInterceptor
            )
        )
        .build()
  }

}
