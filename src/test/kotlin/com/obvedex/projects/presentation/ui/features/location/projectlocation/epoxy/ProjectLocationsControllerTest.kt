/*
 * Checks which Epoxy models ProjectLocationsController builds from the LiveData of project
 * locations it observes. show sets a value and idles the main looper, so the posted model build
 * runs before the adapter's models are read. The owner stays RESUMED, so LiveData delivers every
 * value.
 */
package com.obvedex.projects.presentation.ui.features.location.projectlocation.epoxy

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import app.epoxy.models.LocationModel
import app.epoxy.models.NoItemsBindingModel
import loadresult.LoadResult
import location.ProjectLocation
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ui.StringIds

/**
 * The project's locations tab: one row per location, keyed by its id, or the "no locations" row.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProjectLocationsControllerTest {

    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }
    private val locations = MutableLiveData<LoadResult<List<ProjectLocation>>>()
    /**
     * The click listener does nothing, since only the models are compared.
     */
    private val controller = ProjectLocationsController(object : ProjectLocationsController.LocationClickListener {
        override fun onLocationClick(locationId: String) {}
    }, owner, locations)

    private fun show(result: LoadResult<List<ProjectLocation>>) {
        locations.value = result
        // Without this, copyOfModels would still show the earlier build.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun listsEachLocationWithItsPlaceOrTheEmptyRow() {
        show(LoadResult.Content(listOf(ProjectLocation("loc-1", "Office", "1 Main St", 51.5, -0.12))))
        // The expected row uses the location's id as its Epoxy id and copies its name, coordinates
        // and address; the empty click listener is there only for equality, which Epoxy checks by
        // whether a listener is set.
        val row = LocationModel().id("loc-1").setLocationName("Office").setLatitude(51.5).setLongitude(-0.12)
            .setAddress("1 Main St").setClickListener {}
        assertEquals(listOf(row), controller.adapter.copyOfModels)

        // An empty list gives the single no-items model rather than an empty adapter.
        show(LoadResult.Content(emptyList()))
        assertEquals(listOf(NoItemsBindingModel().id("_noItems").setTextRes(StringIds.noLocations)), controller.adapter.copyOfModels)
    }
}
