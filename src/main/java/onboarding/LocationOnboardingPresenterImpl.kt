/*
 * Keeps the project id given at attach time. On allow, it records the onboarding as seen and then
 * asks the view for location access; not now just closes the view.
 */
package onboarding

import app.ui.common.BasePresenter
import platform.SharedPreferencesService

class LocationOnboardingPresenterImpl(
    private val sharedPreferencesService: SharedPreferencesService
) : BasePresenter<LocationOnboardingView>(), LocationOnboardingPresenter {

    /**
     * Stays blank until attachView runs, and while blank onAllowClicked does nothing.
     */
    private var projectId: String = ""

    override fun attachView(view: LocationOnboardingView, projectId: String) {
        super.attachView(view)

        this.projectId = projectId
    }

    override fun onNotNowClicked() {
        view.close()
    }

    private fun markSeen() {
        sharedPreferencesService.putBoolean("hasSeenSuggestedTimeEntryOnBoarding",true)
    }

    override fun onAllowClicked() {
        if (projectId.isNotBlank()) {
            markSeen()
            view.requestLocationAccess(projectId)
        }
    }
}
