package app.ui2

import base.BaseTrackedFragment
import views.hideLoading
import views.showLoading

/**
 * Shows and hides the loading state on the fragment's root view, doing nothing while no view
 * exists.
 */
abstract class LoadingFragment : BaseTrackedFragment(), LoadingStateListener {

    override fun showLoadingState() {
        view?.showLoading()
    }

    override fun hideLoadingState() {
        view?.hideLoading()
    }
}
