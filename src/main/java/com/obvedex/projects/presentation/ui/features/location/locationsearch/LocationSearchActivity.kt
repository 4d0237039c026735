/*
 * Lets the user search for a location and returns the chosen one to the caller as an activity
 * result. Text typed into the search view goes to the view model, whose predictions fill the list
 * adapter. Whatever the view model publishes as the search result is put in the result intent, and
 * the screen finishes. onCreate binds the layout, sets up the search view, then the observers and
 * the location client. The fine-location permission is asked for at once; when it is granted, the
 * last known position is passed to the view model.
 */
package com.obvedex.projects.presentation.ui.features.location.locationsearch

import app.ui.location.LocationPredictionAdapter
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import base.BaseViewModelActivity
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.material.snackbar.Snackbar
import com.miguelcatalan.materialsearchview.MaterialSearchView
import com.obvedex.projects.infrastructure.data.model.location.LocationPrediction
import app.databinding2.SearchListBinding
import loadresult.LoadResult
import com.obvedex.projects.R
import res.DimenResources
import res.LayoutResources
import res.StringIds
import app.location.search.LocationSearchParams
import support.isPermissionGranted
import app.location.ui.LocationSearchViewModel

class LocationSearchActivity :
    BaseViewModelActivity(), // Hosts the prediction list and the location-permission flow.
    LocationPredictionAdapter.Callback {

    private val viewModel: LocationSearchViewModel by viewModels { viewModelFactory }
    /**
     * Created on first use with this activity as its callback, so list taps come back to onClick
     * and onPredictionClick.
     */
    private val adapter: LocationPredictionAdapter by lazy { LocationPredictionAdapter(this) }

    lateinit var binding: SearchListBinding
    /**
     * Assigned in initFusedLocationClient, which must run before fetchLastLocation reads it.
     */
    private lateinit var fusedLocationClient: FusedLocationProviderClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, LayoutResources.activity_location_search)
        setupSearchView()
        setupObservers()
    }

    private fun setupObservers() {
        observePredictions()
        observeSelectedLocation()
        // Runs last, so the permission prompt or location fetch starts only after both observers
        // are registered.
        initFusedLocationClient()
    }

    private fun observePredictions() {
        // Loading is ignored; Error and any other state show the error snackbar.
        viewModel.predictions.observe(this) { loadResult ->
            when (loadResult) {
                is LoadResult.Content -> adapter.setPredictions(loadResult.content)
                is LoadResult.Error -> showErrorMessage()
                is LoadResult.Loading -> Unit
                else -> showErrorMessage()
            }
        }
    }

    private fun observeSelectedLocation() {
        // Content ends the screen at once, even when its value is null.
        viewModel.searchResult.observe(this) { loadResult ->
            when (loadResult) {
                is LoadResult.Content -> returnResult(loadResult.content)
                is LoadResult.Error -> showErrorMessage()
                is LoadResult.Loading -> Unit
                else -> showErrorMessage()
            }
        }
    }

    private fun setupSearchView() {
        binding.run {
            val searchView = searchView
            // Sets each RelativeLayout child of the search view to the search_bar_height
            // dimension.
            for (view in searchView.children) {
                if (view is RelativeLayout) {
                    view.layoutParams.height =
                        resources.getDimension(DimenResources.search_bar_height).toInt()
                }
            }
            // Reduce the start padding of the search text field.
            val updateLeftMargin =
                searchView.findViewById<View>(R.id.search_bar)
                    .findViewById<EditText>(R.id.search_text)
            // Worked example: a start padding of 48px and an offset of 16px give 32px.
            val paddingLeft = updateLeftMargin.paddingLeft - resources.getDimension(DimenResources.search_text_start_offset)
                .toInt()
            updateLeftMargin.setPadding(
                paddingLeft,
                updateLeftMargin.paddingTop,
                updateLeftMargin.paddingEnd,
                updateLeftMargin.paddingBottom
            )
            recyclerView.adapter = adapter
            // Deferred until the view has been laid out. The listeners are attached only after the
            // initial query is set, so setting it cannot reach the query listener.
            searchView.post {
                searchView.setQuery(getInitialSearchText(), false)
                setupSearchListeners()
            }
        }
    }

    /**
     * A null result leaves the extras bundle empty, but the caller still receives RESULT_OK.
     */
    private fun returnResult(result: LocationSearchParams?) {
        setResult(
            Activity.RESULT_OK,
            Intent().apply {
                putExtras(Bundle().apply {
                    result?.let { putParcelable(EXTRA_LOCATION, it) }
                })
            })
        finish()
    }

    private fun hasLocationPermission() =
        isPermissionGranted(this, Manifest.permission.ACCESS_FINE_LOCATION)

    private fun getInitialSearchText(): String {
        // Throws IllegalStateException when the extra is absent. createIntent always adds it, and
        // a null value still becomes an empty string.
        check(intent.hasExtra(EXTRA_INITIAL_SEARCH_TEXT)) { "Null LocationSearchParams is not supported" }
        return intent.getStringExtra(EXTRA_INITIAL_SEARCH_TEXT) ?: ""
    }

    private fun initFusedLocationClient() {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        requestLocationPermission()
    }

    private fun setupSearchListeners() {
        binding.searchView.apply {
            setOnSearchViewListener(object : MaterialSearchView.SearchViewListener {
                override fun onSearchViewShown() {}
                // Closing the search view finishes the whole activity.
                override fun onSearchViewClosed() {
                    close()
                }
            })
            setOnQueryTextListener(object : MaterialSearchView.OnQueryTextListener {
                // Every change, including a null text, is forwarded to searchPlaces and reported
                // as handled.
                override fun onQueryTextChange(newText: String?) = newText.run {
                    viewModel.searchPlaces(this)
                    true
                }

                // Submitting only clears focus, because the search already runs on each text
                // change.
                override fun onQueryTextSubmit(query: String?) = true.also { clearFocus() }
            })
        }
    }

    private fun requestLocationPermission() {
        // Request code 100 must match the check in onRequestPermissionsResult.
        if (hasLocationPermission()) fetchLastLocation()
        else ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 100)
    }

    private fun fetchLastLocation() {
        // Only success is handled. A null last location passes null for both coordinates.
        fusedLocationClient.lastLocation
            .addOnSuccessListener { location ->
                viewModel.setCurrentPosition(location?.latitude, location?.longitude)
            }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 100) handlePermissionResult(grantResults)
    }

    private fun handlePermissionResult(grantResults: IntArray) {
        // 0 is PackageManager.PERMISSION_GRANTED, so any grant fetches the location. A denial, or
        // an empty array from a cancelled prompt, finishes the screen.
        if (grantResults.contains(0)) fetchLastLocation()
        else close()
    }

    private fun showErrorMessage() =
        Snackbar.make(
            binding.root,
            getString(StringIds.error_message),
            Snackbar.LENGTH_LONG
        ).show()

    /**
     * Adapter callback. It asks the view model for an address, whose outcome arrives through
     * searchResult.
     */
    override fun onClick() {
        viewModel.fetchAddress()
    }

    /**
     * The selection is handled by the view model; the outcome arrives through searchResult, as
     * with onClick.
     */
    override fun onPredictionClick(prediction: LocationPrediction) {
        viewModel.selectPrediction(prediction)
    }

    fun close() {
        finish()
    }

    companion object {
        /**
         * Keys for the initial-text extra read by getInitialSearchText and for the parcelable put
         * in the result bundle.
         */
        private const val EXTRA_INITIAL_SEARCH_TEXT = "extras-initial_parameters-key"
        private const val EXTRA_LOCATION = "bundle-location-key"

        /**
         * The only place the required initial search text is added to the intent.
         */
        fun createIntent(context: Context, searchText: String): Intent {
            return Intent(context, LocationSearchActivity::class.java).apply {
                putExtra(EXTRA_INITIAL_SEARCH_TEXT, searchText)
            }
        }
    }
}
