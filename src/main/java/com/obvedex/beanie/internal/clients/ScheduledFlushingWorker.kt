/*
 * Schedules and runs a daily background flush for BeanieSdk through WorkManager. schedule() gets a
 * WorkManager from BeanieSdk.workManagerProvider(), skips scheduling with a debug log if that
 * throws IllegalStateException, and otherwise enqueues the shared periodic request under a fixed
 * unique name. On each run, WorkManager calls doWork, which hands control to the interactor's
 * scheduled flush.
 */
package com.obvedex.beanie.internal.clients

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.Operation
import androidx.work.PeriodicWorkRequest
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import beanie.interactor.BeanieLogger
import beanie.interactor.BeanieSdk
import java.util.concurrent.TimeUnit

class ScheduledFlushingWorker(context: Context, params: WorkerParameters) :
    Worker(context, params) {

    override fun doWork(): Result {
        BeanieSdk.beanieInteractor.onScheduledBackgroundFlush()
        // Success is returned once the flush call returns, so WorkManager does not retry this run.
        return Result.success()
    }

    companion object {
        /**
         * Unique work name, so every schedule() call targets the same single periodic job.
         */
        private const val WORK_ID: String = "com.obvedex.beanie.periodicFlushing"

        /**
         * Runs are held back until the device has a network connection and the battery is not low.
         */
        private val constraints: Constraints =
            Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresBatteryNotLow(true)
                .build()

        /**
         * Repeats every 24 hours, with a 30-minute flex window at the end of each period.
         */
        private val periodicWorkRequest: PeriodicWorkRequest =
            PeriodicWorkRequestBuilder<ScheduledFlushingWorker>(
                    24,
                    TimeUnit.HOURS,
                    30,
                    TimeUnit.MINUTES
                )
                .setConstraints(constraints)
                .build()

        fun schedule() {
            val workManager: WorkManager? =
                try {
                    BeanieSdk.workManagerProvider()
                } catch (e: IllegalStateException) {
                    BeanieLogger.logDebug(
                        "It appears we were unable to grab an instance of the WorkManager. If you are manually initialising WorkManager in your application, please do so before initialising the BEANiE SDK. Periodic flushing will not be scheduled this time around.",
                        e
                    )
                    null
                }

            // With KEEP, an already scheduled job of this name stays as it is and this request is
            // dropped.
            workManager?.apply {
                val updateOperation: Operation? =
                    enqueueUniquePeriodicWork(
                        WORK_ID,
                        ExistingPeriodicWorkPolicy.KEEP,
                        periodicWorkRequest
                    )

                if (updateOperation != null) {
                    BeanieLogger.logInfo("Periodic flushing scheduled successfully.")
                }
            }
        }
    }
}
