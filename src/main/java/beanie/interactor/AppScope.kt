/*
 * Runs SDK work on one shared single-thread scope reached through instance. scope() hands back a
 * function that launches each block as a child job and returns that job.
 */
package beanie.interactor

import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * The event SDK's background work: one thread, so blocks run one after another in the order they
 * were handed in (an event is stored before a flush handed in after it).
 */
internal class AppScope private constructor() {
    /**
     * SupervisorJob keeps a failing block from cancelling the scope, so blocks launched later
     * still run.
     */
    private val coroutineScope =
        CoroutineScope(SupervisorJob() + Executors.newSingleThreadExecutor().asCoroutineDispatcher())

    fun scope(): (suspend CoroutineScope.() -> Unit) -> Job = { block -> coroutineScope.launch(block = block) }

    companion object {
        val instance = AppScope()
    }
}
