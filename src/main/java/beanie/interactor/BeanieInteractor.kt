/*
 * Turns app lifecycle callbacks and caller events into stored analytics events and asks both event
 * repositories to flush. On construction it compares version codes from ApplicationDataRepository
 * and may emit an app-updated V2 event, then requests flushes. Every public method runs its work
 * inside AppScope.instance.scope().invoke. The two send paths build an assembled event from config
 * and application data, attach an anonymous user id when no user id is present, and merge the user
 * in UserRepository. They then store the event in the matching repository and schedule
 * ScheduledFlushingWorker.
 */
package beanie.interactor

import app.analytics.AppOpenedEvents
import app.analytics.AppUpdatedEvents
import com.obvedex.beanie.app.data.ApplicationDataRepository
import com.obvedex.beanie.BeanieConfig
import com.obvedex.beanie.BeanieEvent
import com.obvedex.beanie.BeanieEventV2
import com.obvedex.beanie.internal.clients.ScheduledFlushingWorker
import com.obvedex.beanie.internal.events.AssembledBeanieEvent
import com.obvedex.beanie.internal.events.AssembledBeanieEventV2
import com.obvedex.beanie.internal.events.EventRepository
import com.obvedex.beanie.internal.events.EventRepositoryV2
import analytics.events.withAnonymousUserId
import user.UserRepository

internal class BeanieInteractor(
    private val config: BeanieConfig,
    private val applicationDataRepository: ApplicationDataRepository,
    private val eventRepository: EventRepository,
    private val eventRepositoryV2: EventRepositoryV2,
    private val userRepository: UserRepository
) {

    init {
        val previousVersion = applicationDataRepository.previousVersion
        val previousVersionCode = applicationDataRepository.previousVersionCode
        val currentVersionCode = applicationDataRepository.currentVersionCode
        // Only a previous code from 0 up to one less than the current code counts as an upgrade:
        // previous 41 and current 42 sends the event, while equal codes or a negative previous
        // code skip it.
        if (previousVersionCode in 0L until currentVersionCode) {
            BeanieLogger.logInfo("app has been upgraded from ${applicationDataRepository.previousVersion} to ${applicationDataRepository.currentVersion}")
            val event = AppUpdatedEvents.create(productArea = config.appName,
                componentId = config.appComponentId,
                sourceDomain = config.sourceDomain,
                previousAppVersion = previousVersion)
            // It goes through sendEventV2, so user id handling, storage and worker scheduling are
            // the same as for caller events.
            sendEventV2(event = event)
        }
        // Requests a flush of both repositories at start-up, legacy repository first, in the same
        // order used by every flush path in this class.
        AppScope.instance.scope().invoke {
            eventRepository.flushEvents()
            eventRepositoryV2.flushEvents()
        }
    }

    fun onApplicationBackground() {
        AppScope.instance.scope().invoke {
            eventRepository.flushEvents()
            eventRepositoryV2.flushEvents()
        }
    }

    fun onApplicationForeground() {
        AppScope.instance.scope().invoke {
            sendEventV2(
                event = AppOpenedEvents.create(
                    productArea = config.appName,
                    componentId = config.appComponentId,
                    sourceDomain = config.sourceDomain
                )
            )

            eventRepository.flushEvents()
            eventRepositoryV2.flushEvents()
        }
    }

    fun onScheduledBackgroundFlush() {
        AppScope.instance.scope().invoke {
            eventRepository.flushEvents()
            eventRepositoryV2.flushEvents()
        }
    }

    fun sendEvent(event: BeanieEvent) {
        AppScope.instance.scope().invoke {
            // The profile is read from config on every event, so a change in what the provider
            // returns applies from the next event on.
            val userProfile = config.userProfileProvider()
            val initialAssembledEvent = AssembledBeanieEvent.create(data = event.data,
                logLevel = config.logLevel,
                beanieUserProfile = userProfile,
                applicationData = applicationDataRepository.applicationData)
            // A null userId is filled with the id from getOrCreateAnonymousUserId, which returns
            // an existing anonymous id or creates one.
            val assembledEvent = if (initialAssembledEvent.userId == null) {
                val anonymousUserId = userRepository.getOrCreateAnonymousUserId()
                initialAssembledEvent.withAnonymousUserId(anonymousUserId)
            } else initialAssembledEvent
            // Merging happens only when a user id is present after that step; if it is still null,
            // the event is stored without a merge.
            assembledEvent.userId?.also {
                userRepository.mergeUser(it)
            }
            eventRepository.storeEvent(event = assembledEvent)
            // Each stored event is followed by a request to schedule the flushing worker.
            ScheduledFlushingWorker.schedule()
        }
    }

    fun sendEventV2(event: BeanieEventV2) {
        AppScope.instance.scope().invoke {
            val userProfile = config.userProfileProvider()
            val initialAssembledEvent = AssembledBeanieEventV2.create(
                event = event,
                beanieUserProfile = userProfile,
                applicationData = applicationDataRepository.applicationDataV2
            )
            // The anonymous id is used only when neither id map has a non-null 'value' entry; an
            // event with only hubdocUserId set keeps that id and gets no anonymous id.
            val assembledEvent =
                if (initialAssembledEvent.userId?.get("value") == null && initialAssembledEvent.hubdocUserId?.get("value") == null) {
                    val anonymousUserId = userRepository.getOrCreateAnonymousUserId()
                    initialAssembledEvent.withAnonymousUserId(anonymousUserId)
                } else {
                    initialAssembledEvent
                }
            // This tests the maps themselves, not their 'value' entries, so a map whose 'value' is
            // null still leads to mergeUserV2 with the whole event.
            if (assembledEvent.userId != null || assembledEvent.hubdocUserId != null) {
                userRepository.mergeUserV2(assembledEvent)
            }
            eventRepositoryV2.storeEvent(event = assembledEvent)
            ScheduledFlushingWorker.schedule()
        }
    }
}
