/*
 * Backs EventStream with one relay. publish pushes any object in, and ofType filters by class and
 * delivers on the provider's observer scheduler. A subscriber only receives events published after
 * it subscribes.
 */
package app.events2

import io.reactivex.Observable
import io.reactivex.Scheduler
import app.datetime.SchedulerProvider
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

class RxEventStream(schedulerProvider: SchedulerProvider) : EventStream {
    /**
     * toSerialized lets publish be called from several threads at once without interleaving
     * emissions.
     */
    private val bus: Relay<Any> = PublishRelay.create<Any>().toSerialized()
    private val observeScheduler: Scheduler = schedulerProvider.observerScheduler

    override fun <T> ofType(clazz: Class<T>): Observable<T> {
        return bus.ofType(clazz).observeOn(observeScheduler)
    }

    override fun publish(event: Any) {
        bus.accept(event)
    }
}
