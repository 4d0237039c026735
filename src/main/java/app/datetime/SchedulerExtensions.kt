package app.datetime

import an.b_2
import an.g_2
import an.p_2
import an.w_2

/**
 * Work runs on the provider's io scheduler and results are delivered on its main scheduler. The
 * helpers below do the same for the other stream types.
 */
fun b_2.applyCompletableSchedulers(schedulerProvider: SchedulerProvider): b_2 =
    z(schedulerProvider.ioScheduler)
        .t(schedulerProvider.mainScheduler)

fun <T> g_2<T>.applyFlowableSchedulers(schedulerProvider: SchedulerProvider): g_2<T> =
    x0(schedulerProvider.ioScheduler)
        .f0(schedulerProvider.mainScheduler)

fun <T> w_2<T>.applySingleSchedulers(schedulerProvider: SchedulerProvider): w_2<T> =
    y(schedulerProvider.ioScheduler)
        .s(schedulerProvider.mainScheduler)

fun <T> p_2<T>.applyObservableSchedulers(schedulerProvider: SchedulerProvider): p_2<T> =
    Z(schedulerProvider.ioScheduler)
        .M(schedulerProvider.mainScheduler)
