package tracking

/** The tracker that the landing screen calls under this name is the [platform.AppNavigator]. */
typealias AnalyticsTracker = platform.AppNavigator
