/*
 * Records in shared preferences, under "in-app-review-shown", that the in-app review was shown;
 * repeated calls write the same true value.
 */
package app.projectdetails

import platform.SharedPreferencesService

class InAppReviewStore(
    private val sharedPreferencesService: SharedPreferencesService
) {
    fun markInAppReviewShown() {
        sharedPreferencesService.putBoolean(
            "in-app-review-shown",
            true
        )
    }
}
