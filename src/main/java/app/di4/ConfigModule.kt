/*
 * Supplies the identity session passed in at construction. It also builds a singleton session
 * listener from the org streams, the authentication check, the app version use case and the
 * feature repository. The component's builder must be given this module, since it takes
 * constructor arguments.
 */
package app.di4

import app.auth.UserAuthenticatedCheck
import app.projects.repo.FeaturesRepository
import app.projects3.AppVersionUseCase
import app.projects3.OrgStreams
import auth.lock.AuthSession
import com.obvedex.projects.ProjectsApplication
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import sessionlifecycle.SessionCheckController
import sessionlifecycle.SessionLifecycleListener

/**
 * The signed-in user's session, for the identity-backed graph.
 */
@Module
class ConfigModule(
    private val application: ProjectsApplication,
    private val identityRepository: AuthSession
) {
    /**
     * Unscoped, but it always returns the one instance held here, so every AuthSession user in the
     * graph shares it.
     */
    @Provides
    fun provideIdentityRepository(): AuthSession = identityRepository

    /** After an unlock or a login, the session checks run again over the current screen. */
    @Provides
    @Singleton
    fun provideSessionListener(
        orgStreams: OrgStreams,
        isUserAuthenticated: UserAuthenticatedCheck,
        appVersion: AppVersionUseCase,
        features: FeaturesRepository
    ): SessionLifecycleListener = SessionCheckController(application, orgStreams, isUserAuthenticated, appVersion, features, false)
}
