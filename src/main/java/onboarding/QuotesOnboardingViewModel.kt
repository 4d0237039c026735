/*
 * Records that quotes onboarding was seen and tells the fragment through a one-shot event, or
 * opens an external learn-more URL read from string resources.
 */
package onboarding

import androidx.lifecycle.MutableLiveData
import app.support.Event
import app.ui.common.ObservableViewModel
import com.obvedex.projects.R
import platform.PackageManagerHelper
import platform.SharedPreferencesService
import app.android.ContextResources

class QuotesOnboardingViewModel(
    private val sharedPreferencesService: SharedPreferencesService,
    private val externalIntentStarter: PackageManagerHelper,
    private val appResources: ContextResources
) : ObservableViewModel() {

    private val seenState = MutableLiveData<Event<QuotesOnboardingState>>()
    /**
     * Getter that returns the same backing LiveData that markOnboardingSeen posts to.
     */
    val state : MutableLiveData<Event<QuotesOnboardingState>>
        get() = seenState

    fun markOnboardingSeen() {
        sharedPreferencesService.putBoolean("hasSeenQuotesOnBoarding",true)
        // postValue hands the event to the main thread later, so the preference is already written
        // when observers react.
        seenState.postValue(
            Event(
                QuotesOnboardingState.QuotesOnboardingSeen(
                    onboardingSeen = true
                )
            )
        )
    }

    fun openLearnMoreLink() {
        externalIntentStarter.openUrl(appResources.getString(R.string.onboarding_quotes_learn_more_link))
    }
}
