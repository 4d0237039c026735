/*
 * Contract for building a Worker from an app context and WorkerParameters, where a null result is
 * allowed.
 */
package app.di

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

interface WorkerFactory {
    fun createWorker(appContext: Context, params: WorkerParameters): Worker?
}
