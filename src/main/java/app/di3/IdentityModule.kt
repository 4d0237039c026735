/*
 * Binds the auth session and the session lifecycle listener, preferring a session passed in by the
 * caller.
 */
package app.di3

import android.content.Context
import auth.lock.AuthSession
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import demo.DemoAuthRepository
import javax.inject.Singleton
import sessionlifecycle.NoOpSessionListener
import sessionlifecycle.SessionLifecycleListener

@Module
class IdentityModule(
  private val context: Context,
  private val identityRepository: AuthSession?
) {
  /**
   * When the constructor argument is null, as Injector.init passes it, one DemoAuthRepository is
   * built for the component.
   */
  @Singleton @Provides fun provideIdentityRepository(moshi: Moshi): AuthSession =
      identityRepository ?: DemoAuthRepository(context, moshi)

  @Singleton @Provides fun provideSessionStore(): SessionLifecycleListener = NoOpSessionListener()
}
