/*
 * Checks InAppReviewUseCase against a store backed by the real SharedPreferences: the saved-entry
 * counter, the demo flag and the shown marker all gate the offer.
 */
package app.projects3

import android.app.Application
import android.preference.PreferenceManager
import app.android.SharedPreferencesStore
import app.preferences.PreferencesStore
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The in-app review that the timer asks the store for: offered once, after five saved time
 * entries, and never in demo mode.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InAppReviewUseCaseTest {

    @Test
    fun reviewIsOfferedOnceAfterFiveSavedEntriesAndNeverInDemoMode() {
        val app = RuntimeEnvironment.getApplication()
        // Every use case and the marker below share this store, so each value written is seen by
        // the next check.
        val preferences = PreferencesStore(SharedPreferencesStore(PreferenceManager.getDefaultSharedPreferences(app)))

        preferences.putInt("saved-time-entries-count", 4)
        // A count of 4 is below the threshold of five.
        assertFalse(InAppReviewUseCase(isDemo = false, sharedPreferencesService = preferences).shouldShowInAppReview())

        preferences.putInt("saved-time-entries-count", 5)
        // With the count at 5, demo mode alone blocks the offer.
        assertFalse(InAppReviewUseCase(isDemo = true, sharedPreferencesService = preferences).shouldShowInAppReview())
        assertTrue(InAppReviewUseCase(isDemo = false, sharedPreferencesService = preferences).shouldShowInAppReview())

        // Once marked shown, the offer stays off even though the count still reaches five.
        InAppReviewMarker(preferences).markInAppReviewShown()
        assertFalse(InAppReviewUseCase(isDemo = false, sharedPreferencesService = preferences).shouldShowInAppReview())
    }
}
