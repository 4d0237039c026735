/*
 * Gives streams their subscribe and observe schedulers. The io and main variants default to these
 * two, so an implementation needs to give only two.
 */
package app.datetime

import io.reactivex.Scheduler

/**
 * The schedulers that streams subscribe on (background work) and are observed on (the main
 * thread). Tests hand in their own.
 */
interface SchedulerProvider {
    val subscriberScheduler: Scheduler
    val observerScheduler: Scheduler
    val ioScheduler: Scheduler get() = subscriberScheduler
    val mainScheduler: Scheduler get() = observerScheduler
}

typealias BaseSchedulerProvider = SchedulerProvider
