/*
 * Scheduler provider that also exposes two schedulers named start and end.
 */
package app.datetime

import io.reactivex.Scheduler

interface DateRange : SchedulerProvider {

    val start: Scheduler

    val end: Scheduler
}
