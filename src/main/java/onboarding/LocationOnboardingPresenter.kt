/*
 * Presenter contract for location onboarding: attach a view with its project, then handle both
 * buttons.
 */
package onboarding

import app.ui.common.BasePresenter2

interface LocationOnboardingPresenter : BasePresenter2<LocationOnboardingView> {
    fun attachView(view: LocationOnboardingView, projectId: String)
    fun onNotNowClicked()
    fun onAllowClicked()
}
