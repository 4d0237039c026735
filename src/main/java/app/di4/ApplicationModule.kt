/*
 * Binds the application object and the session use cases built on the identity session, the org
 * repository and the version checker. Because it includes JsonModule and AnalyticsModule, any
 * component that lists this module also gets the JSON mapper and both trackers. The preferences,
 * the version checker and the response cache are scoped, so each is built once per component.
 * Everything else is built anew at each injection and shares state only through those scoped
 * dependencies.
 */
package app.di4

import android.preference.PreferenceManager
import app.android.DatabaseCleaner
import app.android.SharedPreferencesStore
import app.auth.AnalyticsInitializer
import app.auth.HasCurrentUser
import app.auth.LogoutUseCase
import app.auth.LockMethodCheck
import app.auth.SessionCleaner
import app.auth.SetupGate
import app.auth.UserAuthenticatedCheck
import app.location.ExpiringLruCache
import app.location.MemoryCache
import app.preferences.PreferencesStore
import app.projects4.LocationRepository
import app.projects.repo.OrgRepository
import app.projects3.AppVersionUseCase
import app.projects3.OrgPingUseCase
import app.projects3.OrgSelectedStream
import app.projects3.OrgStreams
import app.projects3.SignOutUseCase
import app.projects3.VersionCheckUseCase
import app.session.AppSession
import app.store.Store
import app.version.VersionCheckRepository
import auth.lock.AuthSession
import com.obvedex.authentication.core.AuthConfig
import com.obvedex.authentication.core.AuthContract
import com.obvedex.authentication.core.di.AuthLibrary
import com.obvedex.projects.ProjectsApplication
import com.obvedex.projects.database.ProjectsDatabase
import com.obvedex.projects.presentation.ui.features.timer.TimerServiceManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import platform.AppInfo
import platform.DatabaseDataService
import platform.Resettable
import platform.SharedPreferencesService
import platform.VersionChecker
import projects.api.ProjectsApi
import version.AppVersion

/**
 * Bindings that both graphs share: the application, settings, version check and the session use
 * cases of the landing and session check screens.
 */
@Module(includes = [JsonModule::class, AnalyticsModule::class])
class ApplicationModule(private val application: ProjectsApplication) {

    @Provides
    fun provideApplication(): ProjectsApplication = application

    /**
     * The same application instance also serves as AppSession, so both types refer to one object.
     */
    @Provides
    fun provideAppSession(): AppSession = application

    /**
     * The older sign-in library's provider, which the settings screen signs out through; the
     * library is set up once a process, the first time it is asked for.
     */
    @Provides
    fun provideAuthProvider(): AuthContract.AuthProvider = try {
        // getAuthComponent throws IllegalStateException until the library's init has run. The
        // catch then initialises it with default settings and asks again. The binding is unscoped,
        // so every injection repeats the first call, and an error thrown by init itself propagates
        // to the caller.
        AuthLibrary.getAuthComponent().authProvider
    } catch (notSetUp: IllegalStateException) {
        AuthLibrary.init(AuthConfig.Builder(application).build())
        AuthLibrary.getAuthComponent().authProvider
    }

    /**
     * One preferences wrapper over the default shared preferences serves the whole component; the
     * org and feature stores read through it too.
     */
    @Provides
    @Singleton
    fun provideSharedPreferencesService(): SharedPreferencesService =
        PreferencesStore(SharedPreferencesStore(PreferenceManager.getDefaultSharedPreferences(application)))

    @Provides
    fun provideAppInfo(preferences: SharedPreferencesService): AppInfo = AppVersion(preferences)

    /**
     * A singleton, so both version use cases ask the same checker.
     */
    @Provides
    @Singleton
    fun provideVersionChecker(api: ProjectsApi, appInfo: AppInfo): VersionChecker =
        VersionCheckRepository(api, appInfo)

    @Provides
    fun provideDatabaseDataService(database: ProjectsDatabase): DatabaseDataService = DatabaseCleaner(database)

    @Provides
    fun provideUserAuthenticatedCheck(session: AuthSession) = UserAuthenticatedCheck(session)

    @Provides
    fun provideHasCurrentUser(session: AuthSession) = HasCurrentUser(session)

    @Provides
    fun provideLockMethodCheck(session: AuthSession) = LockMethodCheck(session)

    @Provides
    fun provideVersionCheckUseCase(checker: VersionChecker) = VersionCheckUseCase(checker)

    @Provides
    fun provideAppVersionUseCase(checker: VersionChecker) = AppVersionUseCase(checker)

    @Provides
    fun provideOrgPingUseCase(orgs: OrgRepository) = OrgPingUseCase(orgs)

    @Provides
    fun provideOrgStreams(orgs: OrgRepository) = OrgStreams(orgs)

    @Provides
    fun provideOrgSelectedStream(orgs: OrgRepository) = OrgSelectedStream(orgs)

    /**
     * SetupGate receives the authentication check, the lock method check and the org selection
     * stream. AnalyticsInitializer receives that gate together with the tracker.
     */
    @Provides
    fun provideSetupGate(
        authenticated: UserAuthenticatedCheck,
        lockMethod: LockMethodCheck,
        orgSelected: OrgSelectedStream
    ) = SetupGate(authenticated, lockMethod, orgSelected)

    @Provides
    fun provideAnalyticsInitializer(gate: SetupGate, tracker: platform.AppNavigator) =
        AnalyticsInitializer(gate, tracker)

    /**
     * Here clearUserData is app.projects3.LogoutUseCase, the data-clearing step from
     * provideClearUserData, not the imported app.auth.LogoutUseCase.
     */
    @Provides
    fun provideSignOutUseCase(tracker: platform.AppNavigator, clearUserData: app.projects3.LogoutUseCase) =
        SignOutUseCase(tracker, clearUserData)

    @Provides
    fun provideSessionCleaner(
        tracker: platform.AppNavigator,
        session: AuthSession,
        clearUserData: app.projects3.LogoutUseCase,
        preferences: SharedPreferencesService,
        appSession: AppSession
    ) = SessionCleaner(tracker, session, clearUserData, preferences, appSession)

    /** Responses kept for 15 minutes, cleared on logout. */
    @Provides
    @Singleton
    fun provideTimedCache(): Store<String, Any> = ExpiringLruCache(MemoryCache(30))

    /**
     * Unscoped: each consumer gets its own TimerServiceManager over the application.
     */
    @Provides
    fun provideTimerManager(): Resettable = TimerServiceManager(application)

    /**
     * Receives the response cache, the org repository, the database cleaner and the app session.
     * The cache is the component's single Store instance, the same one that OrgsCache and
     * UserInfoCache in RepositoryModule wrap.
     */
    @Provides
    fun provideClearUserData(
        cache: Store<String, Any>,
        orgs: OrgRepository,
        database: DatabaseDataService,
        appSession: AppSession
    ) = app.projects3.LogoutUseCase(cache, orgs, database, appSession)

    /**
     * The full logout, imported from app.auth. It receives the data-clearing step along with the
     * timer reset, the identity session, the tracker, preferences and locations. isDemoMode is
     * whatever Boolean the graph binds.
     */
    @Provides
    fun provideLogoutUseCase(
        timerManager: Resettable,
        cache: Store<String, Any>,
        session: AuthSession,
        tracker: platform.AppNavigator,
        clearUserData: app.projects3.LogoutUseCase,
        preferences: SharedPreferencesService,
        locations: LocationRepository,
        isDemoMode: Boolean
    ) = LogoutUseCase(timerManager, cache, session, tracker, clearUserData, preferences, locations, isDemoMode)
}
