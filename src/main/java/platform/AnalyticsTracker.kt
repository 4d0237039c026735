package platform

/** The tracker that screens call under this name is the [AppNavigator]. */
typealias AnalyticsTracker = AppNavigator
