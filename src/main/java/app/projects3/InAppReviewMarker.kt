/*
 * Records in shared preferences, under a fixed key, that the in-app review was shown.
 */
package app.projects3

import platform.SharedPreferencesService

class InAppReviewMarker(private val sharedPreferencesService: SharedPreferencesService) {
    fun markInAppReviewShown() {
        sharedPreferencesService.putBoolean("in-app-review-shown", true)
    }
}
