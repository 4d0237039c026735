/*
 * Turns a transition's timestamps into times with LocalDateTime.parse, which expects ISO local
 * date-time text. A non-null ongoing event always takes precedence over the completed transition,
 * and its duration runs up to now. Otherwise the completed transition's enter and exit stamps are
 * used.
 */
@file:JvmName("TransitionTimes")

package app.datetime

import com.obvedex.projects.infrastructure.data.model.location.CompletedTransition
import com.obvedex.projects.infrastructure.data.model.location.TransitionEvent
import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime

// Determines the duration and start/end times of a [CompletedTransition] or [TransitionEvent].

fun transitionDuration(ongoingTransition: TransitionEvent?, completedTransition: CompletedTransition?): Duration {

    // The parsed stamp has no offset and is compared with now in the system default zone.
    return if (ongoingTransition != null) {
        // an ongoing transition is measured up to now
        Duration.between(
                LocalDateTime.parse(ongoingTransition.timeStamp), LocalDateTime.now())
    } else {
        // This branch runs only when there is no ongoing event, so a null completed transition
        // throws here from !!.
        Duration.between(
                LocalDateTime.parse(completedTransition!!.enter.timeStamp),
                LocalDateTime.parse(completedTransition.exit.timeStamp))
    }
}

fun transitionStartTime(ongoingTransition: TransitionEvent?, completedTransition: CompletedTransition?): LocalDateTime {

    return if (ongoingTransition != null) {
        LocalDateTime.parse(ongoingTransition.timeStamp)
    } else {
        LocalDateTime.parse(completedTransition!!.enter.timeStamp)
    }
}

fun transitionExitTime(completedTransition: CompletedTransition?): LocalDateTime? {

    // Only a completed transition has an exit time; an ongoing event alone yields null.
    return if (completedTransition != null) {
        LocalDateTime.parse(completedTransition.exit.timeStamp)
    } else {
        null
    }
}
