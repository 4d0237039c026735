/*
 * Activity helpers for returning a result, sending the app to the background and restarting it.
 */
package app.util

import android.app.Activity
import android.content.Intent
import android.os.Parcelable

/**
 * Finishes the activity with RESULT_OK and [result] as the extra [key].
 */
fun Activity.finishWithResult(key: String, result: Parcelable) {
    // The result is set before finish so that it goes back to the caller.
    setResult(Activity.RESULT_OK, Intent().putExtra(key, result))
    finish()
}

/**
 * Sends the app's task to the background, as the home button does.
 */
fun moveToBackground(activity: Activity) {
    activity.moveTaskToBack(true)
}

/**
 * Starts the app again from its launcher activity on a new task, closing the current one.
 */
fun Activity.restartApp() {
    // If the package has no launcher activity, the call returns and the current activity stays
    // open.
    val intent = packageManager.getLaunchIntentForPackage(packageName) ?: return
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    startActivity(intent)
    finishAffinity()
}
