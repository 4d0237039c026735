/*
 * Callbacks the presenter uses to ask for location access or close.
 */
package onboarding

interface LocationOnboardingView {
    fun requestLocationAccess(projectId: String)
    fun close()
}
