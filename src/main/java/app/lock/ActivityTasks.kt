/*
 * Decides whether an activity is the top activity of its own app task by matching task ids and
 * comparing class names.
 */
package app.lock

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.Build

fun isTopOfTask(activity: Activity): Boolean {
    return isTaskTopActivity(activity)
}

@Suppress("DEPRECATION")
private fun isTaskTopActivity(activity: Activity): Boolean {
    val am = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val tasks = am.appTasks.map { it.taskInfo }
    val currentTaskInfo = tasks.firstOrNull { task ->
        return@firstOrNull if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            task.taskId == activity.taskId
        } else {
            task.id == activity.taskId
        }
    } ?: return false // Could not find task info
    return currentTaskInfo.topActivity?.className == activity.javaClass.name
}
