/*
 * Creates WorkManager workers through injected per-class factories, delegating to the matched
 * factory's createWorker.
 */
package app.worker

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.di.WorkerFactory
import javax.inject.Provider

class MapWorkerFactory(
    private val workerFactories: Map<Class<out ListenableWorker>, @JvmSuppressWildcards Provider<WorkerFactory>>,
) : androidx.work.WorkerFactory() {
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
        // Picks the first entry whose key is the named class or a subtype of it; Class.forName
        // throws if the name cannot be loaded.
        val foundEntry =
            workerFactories.entries.find { Class.forName(workerClassName).isAssignableFrom(it.key) }

        // Unknown worker classes are left to the default factory
        val factory = foundEntry?.value ?: return null

        return  factory.get().createWorker(appContext, workerParameters)
    }


}
