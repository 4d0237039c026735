/*
 * A map screen where the user places a location, sets a radius around it, and ties it to a
 * project. Params picks between a new location and an existing one. The arguments are read in
 * onAttach and passed to the ViewModel once, on first creation. After that, the ViewModel's
 * LiveData drives the project panel, the camera and the radius circle. The map loads
 * asynchronously; when it is ready, its camera listeners report user gestures back to the
 * ViewModel. Save calls submit only after every location permission is granted, and the Saved
 * event finishes the host activity with RESULT_OK.
 */
package com.obvedex.projects.presentation.ui.features.location.modifylocation

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.Parcelable
import android.provider.Settings
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.snackbar.Snackbar
import com.obvedex.projects.presentation.ui.features.location.locationsearch.LocationSearchActivity
import com.obvedex.projects.presentation.ui.view.GaugeView
import app.databinding2.ModifyLocationBinding
import app.support.EventObserver
import app.support.hasAllLocationPermissions
import app.support.isPermissionGranted
import app.support.requestLocationPermissions
import app.support.resolveLocationPermission
import app.ui.binding.tintMenuIcon
import base.BaseTrackedFragment
import loadresult.LoadResult
import selection2.ProjectSelection
import res.ColorResources
import res.Colors
import res.LayoutResources
import res.MenuIds
import res.StringIds
import res.ViewIds
import app.location.search.LocationSearchParams
import kotlinx.parcelize.Parcelize
import kotlin.math.roundToInt

class AddLocationFragment : BaseTrackedFragment() {

	companion object {
		/**
		 * These four codes must stay distinct, because onActivityResult and
		 * onRequestPermissionsResult route purely on them; 100 and 200 separate the plain
		 * map-centring permission request from the one made on save.
		 */
		private const val LOCATION_REQUEST_CODE = 100
		private const val LOCATION_SAVE_REQUEST_CODE = 200
		private const val LOCATION_SEARCH_REQUEST_CODE = 300
		private const val PROJECT_SEARCH_REQUEST_CODE = 400

		/**
		 * Stores params under "extra-params", the key onAttach reads back; a fragment created
		 * without this factory throws in onAttach.
		 */
		fun newInstance2(params: Params): AddLocationFragment {
			return AddLocationFragment().apply {
				arguments = Bundle().apply {
					putParcelable("extra-params", params)
				}
			}
		}
	}

	// ── Args ──────────────────────────────────────────────────────────────────
	// Either adds a location to a project or modifies an existing location.
	sealed class Params : Parcelable {
		@Parcelize
		data class AddParams(val projectId: String) : Params()
		@Parcelize
		data class ModifyParams(val locationId: String) : Params()
	}

	// ── Dependencies ──────────────────────────────────────────────────────────
	private val viewModel: ModifyLocationViewModel by viewModels { viewModelFactory }
	/**
	 * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
	 */
	private lateinit var binding: ModifyLocationBinding
	/**
	 * Assigned only in onMapReady; configureMap's listeners, drawRadiusCircle, moveCameraTo and
	 * the denied branch of onLocationPermissionsGranted all read it, so they depend on that
	 * callback having run.
	 */
	private lateinit var map: GoogleMap

	// ── Fields ────────────────────────────────────────────────────────────────
	private lateinit var params: Params
	/**
	 * Set in onAttach from the attach context; every use goes through ?. and does nothing while it
	 * is null.
	 */
	private var locationClient: FusedLocationProviderClient? = null
	/**
	 * Null until the map is ready; onMapReady checks it so that a repeated map callback does not
	 * add a second circle, and the observers then update this one in place.
	 */
	private var radiusCircle: Circle? = null
	/**
	 * True only when the last move started with REASON_GESTURE, so camera moves made through the
	 * API, such as moveCameraTo, are not reported back to the ViewModel.
	 */
	private var cameraMovedByUser = false

	// ── Named result helper ───────────────────────────────────────────────────
	fun finishWithResult() {
		// When the fragment is detached, activity is null and nothing happens.
		activity?.apply {
			setResult(Activity.RESULT_OK)
			finish()
		}
	}

	// ── Activity results ──────────────────────────────────────────────────────
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		// Only the two picker codes are handled here; any other code goes to the superclass.
		when (requestCode) {
			LOCATION_SEARCH_REQUEST_CODE -> handleLocationResult(resultCode, data)
			PROJECT_SEARCH_REQUEST_CODE -> handleProjectResult(resultCode, data)
			else -> super.onActivityResult(requestCode, resultCode, data)
		}
	}

	// ── Lifecycle ─────────────────────────────────────────────────────────────
	override fun onAttach(context: Context) {
		// Missing arguments fail fast with IllegalStateException, before onCreate passes params to
		// the ViewModel.
		params = arguments?.getParcelable<Params>("extra-params")
			?: throw IllegalStateException("AddLocationFragment.Params is required")
		locationClient = LocationServices.getFusedLocationProviderClient(context)
		super.onAttach(context)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setHasOptionsMenu(true)

		// Params are passed only on the first creation; when there is saved state, the selection
		// comes back through onViewStateRestored instead.
		if (savedInstanceState == null) {
			viewModel.handleParams(params)
		}
		// Uses the fragment itself as the lifecycle owner, because onCreate runs before a view
		// exists.
		observeViewModel()
	}

	override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
		inflater.inflate(MenuIds.ADD_LOCATION_MENU, menu)
		super.onCreateOptionsMenu(menu, inflater)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		// Inflated with attachToParent false, since the fragment returns the root view and the
		// framework attaches it.
		binding = DataBindingUtil.inflate(inflater, LayoutResources.ADD_LOCATION, container, false)
		// Lets the LiveData-bound expressions in the layout follow the view's lifecycle rather
		// than the fragment's.
		binding.lifecycleOwner = viewLifecycleOwner
		return binding.root
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		return when (item.itemId) {
			// The up arrow is enabled in setupToolbar; it closes the activity without setting a
			// result.
			android.R.id.home -> {
				close()
				true
			}
			// Save does not submit directly; requestLocationAccess first checks the permissions
			// and may request them with code 200.
			ViewIds.SAVE -> {
				requestLocationAccess()
				true
			}
			else -> super.onOptionsItemSelected(item)
		}
	}

	override fun onPrepareOptionsMenu(menu: Menu) {
		// The save item is tinted and shown only while a context is available; if the menu has no
		// such item, nothing changes.
		menu.findItem(ViewIds.SAVE)?.let { saveItem ->
			context?.let { ctx ->
				saveItem.tintMenuIcon(ctx, true)
				saveItem.isVisible = true
			}
		}
	}

	override fun onRequestPermissionsResult(
		requestCode: Int,
		permissions: Array<String>,
		grantResults: IntArray
	) {
		when (requestCode) {
			// Code 100 comes from checkLocationPermission, which asks only for fine location, and
			// code 200 from the save flow; other codes are ignored without calling super.
			LOCATION_REQUEST_CODE -> onLocationPermissionsGranted(grantResults)
			LOCATION_SAVE_REQUEST_CODE -> onLocationPermissionResult(permissions, grantResults)
		}
	}

	override fun onSaveInstanceState(outState: Bundle) {
		outState.apply {
			// Only the ViewModel's selection is saved here; onViewStateRestored hands it back.
			putParcelable("save-state-arg", viewModel.selection)
		}
		super.onSaveInstanceState(outState)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		binding.setViewModel(viewModel)

		setupRadiusGauge()

		// Passes checkAlways=true, so when permission is already held, fetchLastLocation calls
		// reverseGeocodePending instead of reading the last known location.
		binding.fab.setOnClickListener { v ->
			checkLocationPermission(true)
		}

		setupButtons()

		// The picker's answer returns through onActivityResult with PROJECT_SEARCH_REQUEST_CODE.
		binding.includedPanel.root.setOnClickListener { openProjectPicker() }

		setupToolbar()

		// Map setup comes last; the map arrives asynchronously, so none of the earlier setup may
		// use it.
		setupMap()
	}

	override fun onViewStateRestored(savedInstanceState: Bundle?) {
		// With no saved state, getParcelable is never reached and restoreState receives null.
		viewModel.restoreState(savedInstanceState?.getParcelable("save-state-arg"))
		super.onViewStateRestored(savedInstanceState)
	}

	override val screenName: String = "add-location"

	override fun onScreenResumed() {
	}

	private fun close() {
		activity?.finish()
	}

	private fun observeViewModel() {
		// An Error result shows the denial dialog, Content fills the project panel, and Loading or
		// Idle leave the panel unchanged.
		viewModel.project.observe(this, Observer { outcome ->
			when (outcome) {
				is LoadResult.Error -> showPermanentDenialDialog()
				is LoadResult.Content -> applyState(outcome.content)
				is LoadResult.Loading, is LoadResult.Idle -> Unit
			}
		})
		// Saved ends the screen through finishWithResult; the lambda returns true for both event
		// kinds.
		viewModel.events.observe(this, EventObserver { event ->
			when (event) {
				is ModifyLocationViewModel.ViewEvent.GeneralErrorEvent -> {
					showPermanentDenialDialog()
				}
				is ModifyLocationViewModel.ViewEvent.Saved -> {
					finishWithResult()
				}
			}
			true
		})
	}

	private fun setupRadiusGauge() {
		// Deferred until the gauge has been laid out.
		binding.gaugeView.post { bindRadiusGauge(this) }
	}

	/**
	 * Runs after layout through post, showing the ViewModel's stored step first, so a restored
	 * radius appears before the user touches the gauge.
	 */
	private fun bindRadiusGauge(fragment: AddLocationFragment) {
		// Show the tick currently held by the ViewModel.
		binding.gaugeView.scrollToTick(viewModel.radiusStep)

		binding.gaugeView.listener = object : GaugeView.OnTickSelectedListener {
			override fun onTickSelected(tick: Int, fromUser: Boolean) {
				if (fromUser) {
					// Only user-driven changes are written to the ViewModel.
					fragment.viewModel.setRadiusStep(tick)
				}
			}
		}
	}

	private fun setupMap() {
		// The class-name tag lets a SupportMapFragment that already exists after recreation be
		// found and reused, instead of creating a new one each time.
		val fragmentTag = SupportMapFragment::class.java.simpleName
		val fragment = childFragmentManager.findFragmentByTag(fragmentTag)
			as SupportMapFragment? ?: SupportMapFragment.newInstance()

		// The callback is registered before the commit and fires later on the main thread; each
		// onViewCreated registers another one, which is why onMapReady guards the circle.
		fragment.getMapAsync { googleMap ->
			onMapReady(googleMap)
		}
		childFragmentManager.beginTransaction()
			.replace(ViewIds.MAP_CONTAINER, fragment, fragmentTag)
			.commit()
	}

	private fun hasLocationPermission(): Boolean {
		val ctx = context
		// Checks fine location only, and returns false while the fragment is detached.
		return ctx != null && ctx.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)
	}

	private fun openLocationSearch(query: String) {
		val intent = LocationSearchActivity.createIntent(requireContext(), query)
		startActivityForResult(intent, LOCATION_SEARCH_REQUEST_CODE)
	}

	private fun openProjectPicker() {
		val intent = Intent().apply {
			// setPackage limits this implicit action to the app's own package, so only an activity
			// inside the app can answer.
			action = "com.obvedex.projects.PROJECT_PICKER"
			setPackage(context?.packageName)
			putExtra("require-task-selection-key", false)
		}
		startActivityForResult(intent, PROJECT_SEARCH_REQUEST_CODE)
	}

	private fun handleLocationResult(resultCode: Int, data: Intent?) {
		// A cancelled result, a null intent, missing extras or a missing "bundle-location-key"
		// entry all return without touching the ViewModel.
		if (!(resultCode == Activity.RESULT_OK && data != null)) return
		val extras = data.extras ?: return
		val location = extras.getParcelable<LocationSearchParams>("bundle-location-key") ?: return
		viewModel.setFocusedLocation(location)
	}

	private fun handleProjectResult(resultCode: Int, data: Intent?) {
		// Same filtering as handleLocationResult: only an OK result carrying a ProjectSelection
		// under "bundle-project-key" reaches the ViewModel.
		if (resultCode == Activity.RESULT_OK && data != null) {
			data.extras?.let { extras ->
				extras.getParcelable<ProjectSelection>(
					"bundle-project-key")?.let { projectSelection ->
					viewModel.onProjectSelected(projectSelection)
				}
			}
		}
	}

	private fun drawRadiusCircle(map: GoogleMap) {
		val circleOptions = CircleOptions()
		// While detached, the stroke falls back to black and the fill to blue.
		val circleStroke = if (context != null) {
			ContextCompat.getColor(requireContext(), ColorResources.STROKE)
		} else {
			Color.BLACK
		}

		val circleFill = if (context != null) {
			ContextCompat.getColor(requireContext(), ColorResources.FILL)
		} else {
			Color.BLUE
		}
		// roundToInt rounds the half up, so alpha is 128 of 255 and the fill is about half
		// transparent.
		val alpha = 127.5.roundToInt()
		val newFillWithAlpha = ColorUtils.setAlphaComponent(circleFill, alpha)

		// Uses this.map rather than the parameter; onMapReady assigns map before calling here, so
		// both refer to the same GoogleMap.
		val center = this.map.cameraPosition.target
		circleOptions.center(center)
		// The radius is in metres; it starts at 100 until the radius LiveData emits and
		// observeLocationChanges replaces it.
		circleOptions.radius(100.0)
		circleOptions.strokeColor(circleStroke)
		circleOptions.fillColor(newFillWithAlpha)
		circleOptions.strokeWidth(2f)

		this.radiusCircle = map.addCircle(circleOptions)
	}

	private fun configureMap(map: GoogleMap): GoogleMap {
		map.uiSettings.isMapToolbarEnabled = false
		map.setOnCameraMoveStartedListener { reason ->
			cameraMovedByUser = reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE
		}
		map.setOnCameraIdleListener {
			// Only report the position when the map was moved by a user gesture.
			if (cameraMovedByUser) {
				// Reported once, when the camera settles, rather than on every frame of the
				// gesture.
				val target = this.map.cameraPosition.target
				viewModel.onCameraMoved(target.latitude, target.longitude)
			}
		}
		// Zoom is recorded on every move, including API moves, so moveCameraTo can reuse the
		// user's last zoom.
		map.setOnCameraMoveListener { viewModel.setZoom(this.map.cameraPosition.zoom) }
		return map
	}

	private fun onMapReady(googleMap: GoogleMap) {
		map = configureMap(googleMap)
		// Uses the default false, so when permission is granted the last known location is read
		// rather than deferring to the ViewModel.
		checkLocationPermission()

		if (radiusCircle == null) drawRadiusCircle(googleMap)

		// The observers are attached only after map and the circle exist, because moveCameraTo
		// reads map; viewLifecycleOwner removes them with the view.
		observeLocationChanges()
	}

	private fun checkLocationPermission(checkAlways: Boolean = false) {
		if (hasLocationPermission()) {
			fetchLastLocation(checkAlways)
		} else {
			requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), LOCATION_REQUEST_CODE)
		}
	}

	private fun startLocationUpdates() {
		val callback = object : LocationCallback() {
			override fun onLocationResult(result: LocationResult) {
				// A result without lastLocation keeps the updates running; the first usable fix
				// removes the callback, so only one position is delivered.
				val lastLocation = result.lastLocation ?: return
				locationClient?.removeLocationUpdates(this)
				viewModel.onPositionPicked(lastLocation.latitude, lastLocation.longitude)
			}
		}

		// Default request settings; the callbacks are delivered on the main looper, where the
		// ViewModel is safe to call.
		val request = LocationRequest.create()
		locationClient?.requestLocationUpdates(
			request,
			callback,
			Looper.getMainLooper()
		)
	}

	// Keeps the radius circle and the camera in sync with the ViewModel.
	private fun observeLocationChanges() {
		viewModel.focusedLocation.observe(viewLifecycleOwner, Observer { location ->
			radiusCircle?.center = LatLng(location.lat, location.long)
			moveCameraTo(LatLng(location.lat, location.long))
		})

		viewModel.radius.observe(viewLifecycleOwner, Observer { radiusUi ->
			radiusCircle?.radius = radiusUi.radius
		})
	}

	private fun applyState(content: ModifyLocationViewModel.ProjectUiModel) {
		binding.includedPanel.letterTile.setColor(content.clientAvatarColor)
		binding.includedPanel.letterTile.setText(content.clientName)
		binding.includedPanel.setTitleText(content.projectName)
		binding.includedPanel.setSubtitleText(content.clientName)
		// Applies the changed binding values at once, rather than on the next frame.
		binding.executePendingBindings()
	}

	private fun setupButtons() {
		// One listener serves three targets, passing the current text as the query, or an empty
		// string when the text is null.
		val clickListener = View.OnClickListener { openLocationSearch(binding.includedLayout.editText.text?.toString() ?: "") }
		binding.includedLayout.setPrimaryClickListener(clickListener)
		binding.includedLayout.editText.setOnClickListener(clickListener)
		binding.includedLayout.root.setOnClickListener(clickListener)
		// The secondary action only clears the field and does not open the search.
		binding.includedLayout.setSecondaryClickListener { view ->
			binding.includedLayout.editText.setText("")
		}
	}

	private fun onLocationPermissionResult(permissions: Array<String>, grantResults: IntArray) {
		// The resolved permission outcome is reported before the branch below.
		analyticsTracker.presentSheet(resolveLocationPermission(permissions, grantResults))
		// An empty result, as returned when the request is interrupted, counts as denied. Once every
		// requested permission is granted, any still missing (background location, from Android 11
		// asked alone) is asked for next; saving goes ahead when all are granted.
		if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
			// requestLocationAccess checks again: it submits if everything is granted, or asks
			// once more with code 200.
			requestLocationAccess()
		} else {
			showPermissionRationale()
		}
	}

	// Result of the ACCESS_FINE_LOCATION request.
	// If granted: read the last location.
	// If denied: fall back to current map camera centre as the geofence position.
	private fun onLocationPermissionsGranted(grantResults: IntArray) {
		// Any granted entry counts as granted; an empty array, as from an interrupted request,
		// falls to the camera-centre branch.
		if (grantResults.contains(PackageManager.PERMISSION_GRANTED)) {
			fetchLastLocation(fromButtonClick = false)
		} else {
			// Permission denied — use whatever the camera is currently pointing at.
			val center = map.cameraPosition.target
			viewModel.onPositionPicked(center.latitude, center.longitude)
		}
	}

	private fun showSavedSnackbar() {
		Snackbar.make(binding.root, getString(StringIds.SAVED_MESSAGE), Snackbar.LENGTH_LONG).show()
	}

	private fun showPermissionRationale() {
		context?.let { ctx ->
			AlertDialog.Builder(ctx)
				.setTitle(StringIds.PERMISSION_TITLE)
				.setMessage(StringIds.PERMISSION_MESSAGE)
				.setPositiveButton(StringIds.SETTINGS_BUTTON) { di, i ->
					Intent().apply {
						// Opens this app's system settings page, so the user can grant the
						// permission by hand.
						action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
						data = Uri.fromParts("package", ctx.packageName, null)
						ctx.startActivity(this)
					}
					di.dismiss()
				}
				.setNegativeButton(StringIds.CANCEL) { di, _ -> di.dismiss() }
				.show()
		}
	}

	private fun showPermanentDenialDialog() {
		context?.let { ctx ->
			AlertDialog.Builder(ctx)
				.setTitle(StringIds.DENIED_TITLE)
				.setMessage(StringIds.DENIED_MESSAGE)
				.setPositiveButton(StringIds.OK) { di, _ -> di.dismiss() }
				.show()
		}
	}

	private fun setupToolbar() {
		activity ?: return
		// Unchecked cast: a host activity that is not an AppCompatActivity throws
		// ClassCastException here.
		val appCompatActivity = activity as AppCompatActivity
		appCompatActivity.setSupportActionBar(binding.toolbarTitle)
		// The form's own title stands under the bar, so the bar shows no title of its own.
		appCompatActivity.supportActionBar?.setDisplayShowTitleEnabled(false)
		appCompatActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
		appCompatActivity.supportActionBar?.setHomeAsUpIndicator(Colors.TITLE)
	}

	private fun moveCameraTo(latLng: LatLng) {
		// The zoom comes from the ViewModel, so jumping to a location keeps the zoom from the last
		// camera move.
		val cameraPosition = CameraPosition.builder()
			.target(latLng)
			.zoom(viewModel.zoom)
			.build()
		// moveCamera jumps without animation and is not a gesture, so the idle listener does not
		// report this position back.
		map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
	}

	// From the location button the ViewModel takes over; otherwise the last known
	// location is used, or a single location update is requested when none is known.
	private fun fetchLastLocation(fromButtonClick: Boolean) {
		if (fromButtonClick) {
			// Only the button path gets here, through checkAlways=true; the location fix is left
			// entirely to the ViewModel.
			viewModel.reverseGeocodePending()
		} else {
			// lastLocation can succeed with null when no fix is cached, and then a one-shot update
			// is requested instead.
			locationClient?.lastLocation?.addOnSuccessListener { location ->
				if (location != null) {
					viewModel.onPositionPicked(location.latitude, location.longitude)
				} else {
					startLocationUpdates()
				}
			}
		}
	}

	private fun requestLocationAccess() {
		// Does nothing while detached; a permission request made here is answered in
		// onLocationPermissionResult.
		context ?: return
		if (hasAllLocationPermissions(requireContext())) {
			viewModel.submit()
		} else {
			requestLocationPermissions(this, LOCATION_SAVE_REQUEST_CODE)
		}
	}

}
