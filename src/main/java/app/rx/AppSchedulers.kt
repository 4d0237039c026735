/*
 * Implements DateRange with schedulers: start and observerScheduler give the Android main thread,
 * and end and subscriberScheduler give the RxJava io scheduler.
 */
package app.rx

import app.datetime.DateRange

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AppSchedulers : DateRange {

    override val start: Scheduler
        get() = AndroidSchedulers.mainThread()
    override val end: Scheduler
        get() = Schedulers.io()
    override val observerScheduler: Scheduler
        get() = start
    override val subscriberScheduler: Scheduler
        get() = end
}
