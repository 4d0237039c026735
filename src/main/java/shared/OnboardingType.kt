/*
 * Its only value selects the flow for location-based time entries.
 */
package shared

/** The onboarding flows that OnboardingActivity shows. */
enum class OnboardingType {
    LocationBasedTimeEntries
}
