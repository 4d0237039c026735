/*
 * Forwards Timber logs to Crashlytics: error-level and above become recorded exceptions wrapping
 * the message and any throwable, while lower priorities are printed to Logcat and appended to the
 * Crashlytics breadcrumb log.
 */
package com.obvedex.projects.util.analytics.tracking.providers

import android.annotation.SuppressLint
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

/**
 * Logger Tree that sends to Crashlytics
 */
class CrashlyticsReportingTimberTree : Timber.Tree() {
    class LogException(message: String, cause: Throwable?) : Exception(message, cause)

    @SuppressLint("LogNotTimber")
    override fun log(
        priority: Int,
        tag: String?,
        message: String,
        t: Throwable?
    ) {
        /**
         * Log.ERROR is 6, so ASSERT (7) also takes this branch.
         */
        if(priority >= Log.ERROR){
            var exception = LogException(message, t)
            FirebaseCrashlytics.getInstance().recordException(exception)
        } else {
            Log.println(priority, tag, message)
            FirebaseCrashlytics.getInstance().log(message)
        }
    }
}
