/*
 * Builds two singletons that refer to each other. The analytics tracker is stored in tracker once
 * it is created. The event SDK's tracker has a profile provider that reads that field on every
 * event. The user id goes out only while the analytics tracker reports a started session, and an
 * id that UUID.fromString rejects becomes null instead of throwing.
 */
package app.di4

import auth.lock.AuthSession
import com.obvedex.beanie.BeanieConfig
import com.obvedex.beanie.BeanieProfile
import com.obvedex.beanie.BeanieTracker
import com.obvedex.projects.ProjectsApplication
import com.obvedex.projects.R
import com.obvedex.projects.util.analytics.tracking.AppAnalyticsTracker
import com.obvedex.projects.util.analytics.tracking.providers.MixpanelAnalyticsProvider
import dagger.Lazy
import dagger.Module
import dagger.Provides
import java.util.UUID
import javax.inject.Singleton
import platform.AppNavigator

/**
 * The analytics tracker: Mixpanel and the event SDK, whose events name the user while the
 * tracker's session is started.
 */
@Module
class AnalyticsModule {
    /**
     * Set only by provideAnalyticsTracker. While it is still null, the profile provider treats the
     * session as not started.
     */
    private var tracker: AppAnalyticsTracker? = null

    /**
     * Lazy defers building the SDK tracker until the lambda first calls get(); later calls return
     * that same instance.
     */
    @Provides
    @Singleton
    fun provideAnalyticsTracker(application: ProjectsApplication, beanieTracker: Lazy<BeanieTracker>): AppNavigator =
        AppAnalyticsTracker(listOf(MixpanelAnalyticsProvider(application)), COMPONENT_ID) { beanieTracker.get() }
            .also { tracker = it }

    /**
     * The event SDK's tracker, shared by the analytics tracker and the screens that send events to
     * it directly.
     */
    @Provides
    @Singleton
    fun provideBeanieTracker(application: ProjectsApplication, session: AuthSession): BeanieTracker =
        BeanieTracker.create(
            application,
            BeanieConfig(
                appName = application.getString(R.string.app_name),
                appComponentId = COMPONENT_ID,
                userProfileProvider = {
                    // Outside a started session the SDK gives the event the device's anonymous id.
                    val userId = session.getUser()?.userId?.takeIf { tracker?.isSessionStarted == true }
                    BeanieProfile(userId = userId?.let { runCatching { UUID.fromString(it) }.getOrNull() })
                },
                isDebug = false
            )
        )

    companion object {
        // Both trackers are given this same component id.
        private const val COMPONENT_ID = "projects-android"
    }
}
