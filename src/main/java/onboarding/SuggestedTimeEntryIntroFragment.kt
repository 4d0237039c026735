/*
 * Introduces suggested time entries and acts as the presenter's view: its buttons call the
 * presenter, which calls back requestLocationAccess or close. If coarse, fine and, from Android Q,
 * background location are all granted, the add-location activity opens for the project at once.
 * Otherwise the system dialog asks and the result handler decides. Opening that screen also
 * finishes the host activity.
 */
package onboarding

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.OnboardingBindingBase
import app.support.isPermissionGranted
import app.support.resolveLocationPermission
import base.BaseTrackedFragment
import com.obvedex.projects.R
import com.obvedex.projects.presentation.ui.features.location.modifylocation.AddLocationFragment
import com.obvedex.projects.presentation.ui.features.location.modifylocation.ModifyLocationActivity
import javax.inject.Inject
import logging.AppLogger

class SuggestedTimeEntryIntroFragment(private val projectId: String) : BaseTrackedFragment(), LocationOnboardingView {

    /**
     * Injected from outside and must be set before onViewCreated, which attaches this fragment to
     * it.
     */
    @Inject lateinit var presenter: LocationOnboardingPresenter

    lateinit var binding: OnboardingBindingBase

    private fun onAllowClick(view: View) = presenter.onAllowClicked()
    private fun onNotNowClick(view: View) = presenter.onNotNowClicked()

    private fun openModifyLocation() {
        requireContext().apply {
            // Passes the project id as add params; the Intent is built from the context but
            // launched through the fragment's startActivityForResult.
            startActivityForResult(ModifyLocationActivity.createIntent(this, AddLocationFragment.Params.AddParams(projectId)),
                REQUEST_CODE_ADD_LOCATION
            )
        }
        close()
    }

    override val screenName: String = "location-tapped-onboard"
    override fun onScreenResumed() {}

    /**
     * Ignores the projectId argument; the constructor's projectId is the one used when the screen
     * opens.
     */
    override fun requestLocationAccess(projectId: String) {
        ensureLocationPermissions()
    }

    fun ensureLocationPermissions() {
        // A detached fragment has no context, so each check then counts as not granted.
        val hasCoarseLocationPermission = context?.isPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION) ?: false
        val hasFineLocationPermission = context?.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION) ?: false
        // Background location is a separate permission only from Android Q, so earlier versions
        // treat it as granted.
        val hasBackgroundLocationPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            context?.isPermissionGranted(Manifest.permission.ACCESS_BACKGROUND_LOCATION) ?: false
        } else {
            true
        }

        if (hasCoarseLocationPermission && hasFineLocationPermission && hasBackgroundLocationPermission) {
            openModifyLocation()
        } else {
            // Asks for the same set that was checked: three permissions on Android Q and later,
            // two before that.
            requestPermissions(
                mutableListOf<String>().apply {
                    add(Manifest.permission.ACCESS_COARSE_LOCATION)
                    add(Manifest.permission.ACCESS_FINE_LOCATION)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                    }
                }.toTypedArray(),
                REQUEST_CODE_LOCATION_PERMISSION
            )
        }
    }

    override fun close() {
        activity?.finish()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_suggested_time_entry_introduction,
            container,
            false
        )

        binding.setOnSecondClick(this::onAllowClick)
        binding.setOnFirstClick(this::onNotNowClick)

        return binding.root
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) =
        when (requestCode) {
            REQUEST_CODE_LOCATION_PERMISSION -> {
                analyticsTracker.track(resolveLocationPermission(permissions, grantResults))

                // Opens the add-location screen if any requested permission was granted; for
                // example, coarse granted with fine denied still proceeds.
                if (grantResults.isNotEmpty() && grantResults.contains(PackageManager.PERMISSION_GRANTED)) {
                    openModifyLocation()
                } else AppLogger.logger.i("Permission request denied by user or \"Don't ask again\" selected")

                Unit
            }
            else -> {}
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        onScreenResumed()

        // Attaching here hands the presenter the project id; before this, allow does nothing
        // because the id is blank.
        presenter.attachView(this, projectId)
    }

    companion object {
        private const val REQUEST_CODE_ADD_LOCATION = 100
        private const val REQUEST_CODE_LOCATION_PERMISSION = 999
    }
}
