/*
 * Gives each RxJava stream type one call that runs its upstream work on the provider's io
 * scheduler and delivers its results on the provider's main scheduler.
 */
package app.datetime

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * observeOn only moves signals below it, so operators chained after this call also run on the main
 * scheduler.
 */
fun Completable.applyCompletableSchedulers(schedulerProvider: SchedulerProvider): Completable =
    subscribeOn(schedulerProvider.ioScheduler)
        .observeOn(schedulerProvider.mainScheduler)

fun <T> Flowable<T>.applyFlowableSchedulers(schedulerProvider: SchedulerProvider): Flowable<T> =
    subscribeOn(schedulerProvider.ioScheduler)
        .observeOn(schedulerProvider.mainScheduler)

fun <T> Single<T>.applySingleSchedulers(schedulerProvider: SchedulerProvider): Single<T> =
    subscribeOn(schedulerProvider.ioScheduler)
        .observeOn(schedulerProvider.mainScheduler)

fun <T> Observable<T>.applyObservableSchedulers(schedulerProvider: SchedulerProvider): Observable<T> =
    subscribeOn(schedulerProvider.ioScheduler)
        .observeOn(schedulerProvider.mainScheduler)
