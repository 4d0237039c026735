package onboarding

/**
 * Events the quotes onboarding view model posts for its fragment to react to.
 */
sealed class QuotesOnboardingState {
    data class QuotesOnboardingSeen(val onboardingSeen: Boolean) : QuotesOnboardingState()
}
