package app.auth

import an.b_2
import platform.AppNavigator

/* This class is responsible for the session set up. Should execute only if SetupGate allows it to.*/
class AnalyticsInitializer(
    private val isSetupComplete: SetupGate,
    private val analyticsTracker: AppNavigator
) {
    private fun trackSessionStart() {
        analyticsTracker.closeSheet()
    }

    fun initAnalytics(): b_2 {
        // Deferred so tracking runs only when the returned value is subscribed and the gate allows
        // it.
        val setUpSession = b_2.q(::trackSessionStart)
        // When setup is incomplete this completes without tracking anything.
        return isSetupComplete.canProceed().n { isComplete -> if (isComplete) setUpSession else b_2.f() }
    }
}
