/*
 * Checks which message resource the presenter from TaskErrorPresenterFactory shows for a
 * time-entries error with the flag true. A java.lang.reflect.Proxy serves as the TaskDetailView:
 * it records each showMessageRes argument and returns null from every call.
 */
package app.tasks.errors

import app.taskdetail.TaskDetailView
import com.obvedex.projects.R
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

class TaskErrorPresenterTest {

    @Test
    fun markAllFailureShowsTheMarkingMessage() {
        val shown = mutableListOf<Any?>()
        val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TaskDetailView::class.java)) { _, method, args ->
            if (method.name == "showMessageRes") shown.add(args[0])
            null
        } as TaskDetailView
        val presenter = TaskErrorPresenterFactory.create()
        presenter.attachView(view)

        presenter.showTimeEntriesError(true)

        assertEquals(listOf<Any?>(R.string.error_view_task_mark_all_time_entries_error), shown)
    }
}
