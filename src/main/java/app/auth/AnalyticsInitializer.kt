package app.auth

import io.reactivex.Completable
import platform.AppNavigator

/* This class is responsible for the session set up. Should execute only if SetupGate allows it to.*/
class AnalyticsInitializer(
    private val isSetupComplete: SetupGate,
    private val analyticsTracker: AppNavigator
) {
    private fun trackSessionStart() {
        analyticsTracker.closeSheet()
    }

    fun initAnalytics(): Completable {
        // Deferred so tracking runs only when the returned value is subscribed and the gate allows
        // it.
        val setUpSession = Completable.fromAction { trackSessionStart() }
        // When setup is incomplete this completes without tracking anything.
        return isSetupComplete.canProceed().flatMapCompletable { isComplete -> if (isComplete) setUpSession else Completable.complete() }
    }
}
