package app.events2

import an.p_2
import an.v_2
import app.datetime.SchedulerProvider
import va.c_2
import va.d_2

class RxEventStream(schedulerProvider: SchedulerProvider) : EventStream {
    /**
     * One bus instance is shared by every ofType stream.
     */
    private val bus: d_2<Any> = c_2.h0<Any>().f0()
    /**
     * Scheduler taken once at construction and reused for every stream.
     */
    private val observeScheduler: v_2 = schedulerProvider.scheduler()

    override fun <T> ofType(clazz: Class<T>): p_2<T> {
        return bus.O(clazz).M(observeScheduler)
    }
}
