/*
 * Feeds LoadResult values into the LiveData that LocationsController observes and reads back the
 * Epoxy models it builds. The owner is held at RESUMED, so the observer is active from
 * construction. Each test sets a value and idles the main looper, because the model build is
 * posted rather than run inline. Models are compared by equality with models built here, so ids
 * and every set attribute must match.
 */
package com.obvedex.projects.presentation.ui.features.location.epoxy

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import app.Drawables
import app.epoxy.models.ErrorModel
import app.epoxy.models.LocationsFooterModel
import app.epoxy.models.StringIds
import billing.ApiError
import loadresult.LoadResult
import location.LocationsViewData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper

/**
 * The all-locations list (account screen, Locations): its rows follow each load the screen
 * observes, with a footer of the locations left and the offline or generic error row.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LocationsControllerTest {

    /**
     * The callbacks do nothing, since these tests only inspect models and never click them.
     */
    private val callback = object : LocationsController.LocationsCallback {
        override fun onLocationClicked(locationId: String) {}
        override fun onLocationChecked(locationId: String, isChecked: Boolean) {}
        override fun onRetryClicked() {}
    }
    private val owner = object : LifecycleOwner {
        // RESUMED lets LiveData deliver each value as soon as it is set.
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }
    private val locations = MutableLiveData<LoadResult<List<LocationsViewData.Item>>>()
    /**
     * Initialised after owner and locations, so it observes from the first value a test sets.
     */
    private val controller = LocationsController(callback, owner, locations)

    private fun item(id: String) =
        LocationsViewData.Item(LocationsViewData.Location(id, "Site $id", "1 Main St", 1.0, 2.0), isUsed = true)

    @Test
    fun contentShowsOneRowPerLocationThenTheFooterWithTheLocationsLeft() {
        locations.value = LoadResult.Content(listOf(item("a"), item("b")))
        // Without idling, copyOfModels would still hold the previous build.
        shadowOf(Looper.getMainLooper()).idle()

        val models = controller.adapter.copyOfModels
        // Two location rows plus the footer.
        assertEquals(3, models.size)
        // Two locations leave 98, one fewer than the 99 shown on the account screen's list with
        // its single location.
        assertEquals(LocationsFooterModel().id("_footer").setLocationsCount(98), models.last())
    }

    @Test
    fun offlineErrorGetsTheOfflineTextsAndOtherErrorsTheGenericOnes() {
        locations.value = LoadResult.Error(ApiError.OfflineError)
        shadowOf(Looper.getMainLooper()).idle()
        // single() also asserts that the error row is the only model, with no footer.
        assertEquals(errorRow(StringIds.offline_error_title, StringIds.offline_error_message), controller.adapter.copyOfModels.single())

        // Any exception other than the offline error takes the generic texts, and the new value
        // replaces the previous models entirely.
        locations.value = LoadResult.Error(IllegalStateException("boom"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(errorRow(StringIds.generic_error_title, StringIds.generic_error_message), controller.adapter.copyOfModels.single())
    }

    /**
     * The click listener is set only so equality matches the controller's model, because Epoxy's
     * generated models compare listeners by whether one is set.
     */
    private fun errorRow(title: Int, message: Int) = ErrorModel().id("_error")
        .setPrimaryTextRes(title).setSecondaryTextRes(message).setDrawableRes(Drawables.ic_error)
        .setClickListener {}
}
