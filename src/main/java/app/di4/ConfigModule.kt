package app.di4

import auth.lock.AuthSession
import com.obvedex.projects.ProjectsApplication
import dagger.Module
import dagger.Provides

/**
 * The signed-in user's session, for the identity-backed graph.
 */
@Module
class ConfigModule(
    private val application: ProjectsApplication,
    private val identityRepository: AuthSession
) {
    @Provides
    fun provideIdentityRepository(): AuthSession = identityRepository
}
