/*
 * Decides whether to prompt for an in-app review from the demo flag and two stored preferences.
 */
package app.projects3

import platform.SharedPreferencesService

class InAppReviewUseCase(
    private val isDemo: Boolean,
    private val sharedPreferencesService: SharedPreferencesService
) {

    /**
     * True only outside demo mode, with the review flag unset and at least five saved time
     * entries; missing keys read as false and 0, so a count of 4 gives false and 5 gives true.
     */
    fun shouldShowInAppReview(): Boolean {
        return (!isDemo &&
                !sharedPreferencesService.getBoolean("in-app-review-shown", false) &&
                sharedPreferencesService.getInt("saved-time-entries-count", 0) >= 5)
    }

}
