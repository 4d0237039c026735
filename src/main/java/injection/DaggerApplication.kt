package injection

/**
 * The application base that injects itself; it is the tree's [app.injection.android.InjectingApplication].
 */
typealias DaggerApplication = app.injection.android.InjectingApplication
