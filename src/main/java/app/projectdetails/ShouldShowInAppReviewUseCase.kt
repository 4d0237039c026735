/*
 * Decides whether to show the in-app review prompt from a demo flag and two stored preference
 * values.
 */
package app.projectdetails

import platform.SharedPreferencesService

class ShouldShowInAppReviewUseCase(
    private val isDemo: Boolean,
    private val sharedPreferencesService: SharedPreferencesService
) {

    fun shouldShow(): Boolean {
        // True only outside demo mode, while the shown flag is unset, and once the saved count is
        // at least 5; a count of 4 gives false.
        return !isDemo && !sharedPreferencesService.getBoolean("in-app-review-shown", false) &&
                sharedPreferencesService.getInt("saved-time-entries-count", 0) >= 5
    }
}
