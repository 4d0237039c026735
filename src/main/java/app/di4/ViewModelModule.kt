/*
 * Supplies the view model factory and the two start-screen view models, which take the same ten
 * dependencies in the same order. Both view models are unscoped, so each provider call builds a
 * fresh one. Keeping one across configuration changes is done by ViewModelProvider's store, not
 * here.
 */
package app.di4

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.auth.AnalyticsInitializer
import app.auth.HasCurrentUser
import app.auth.LogoutUseCase
import app.auth.SessionCleaner
import app.auth.UserAuthenticatedCheck
import app.di.DaggerViewModelFactory
import app.projects3.OrgPingUseCase
import app.projects3.SignOutUseCase
import app.projects3.VersionCheckUseCase
import com.obvedex.projects.ui.feature.landing.activities.LandingViewModelImpl
import com.obvedex.projects.ui.feature.sessioncheck.SessionCheckViewModel
import dagger.Module
import dagger.Provides
import javax.inject.Provider
import platform.AppNavigator

/**
 * The view models of the start screens, and the factory that the activities create them with.
 */
@Module
class ViewModelModule {

    @Provides
    fun provideViewModelFactory(
        viewModels: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
    ): ViewModelProvider.Factory = DaggerViewModelFactory(viewModels)

    /**
     * Arguments are passed by position: onLogout is app.auth.LogoutUseCase, onLogin is the
     * SessionCleaner and onLoginFailed is the SignOutUseCase. A change to the constructor order
     * must be made in both providers.
     */
    @Provides
    fun provideLandingViewModel(
        isUserAuthenticated: UserAuthenticatedCheck,
        checkUserId: HasCurrentUser,
        testVersion: VersionCheckUseCase,
        testOrgSelection: OrgPingUseCase,
        onLogout: LogoutUseCase,
        onLogin: SessionCleaner,
        onLoginFailed: SignOutUseCase,
        initAnalytics: AnalyticsInitializer,
        isDemoMode: Boolean,
        tracker: AppNavigator
    ) = LandingViewModelImpl(
        isUserAuthenticated, checkUserId, testVersion, testOrgSelection, onLogout, onLogin,
        onLoginFailed, initAnalytics, isDemoMode, tracker
    )

    @Provides
    fun provideSessionCheckViewModel(
        isUserAuthenticated: UserAuthenticatedCheck,
        checkUserId: HasCurrentUser,
        testVersion: VersionCheckUseCase,
        testOrgSelection: OrgPingUseCase,
        onLogout: LogoutUseCase,
        onLogin: SessionCleaner,
        onLoginFailed: SignOutUseCase,
        initAnalytics: AnalyticsInitializer,
        isDemoMode: Boolean,
        tracker: AppNavigator
    ) = SessionCheckViewModel(
        isUserAuthenticated, checkUserId, testVersion, testOrgSelection, onLogout, onLogin,
        onLoginFailed, initAnalytics, isDemoMode, tracker
    )
}
