package app.support

import android.content.Context
import android.content.Intent

/**
 * The intent of the app's launcher activity, started in a new task as from the home screen.
 */
fun launchIntent(context: Context): Intent =
    requireNotNull(context.packageManager.getLaunchIntentForPackage(context.packageName)) {
        "${context.packageName} declares no launcher activity"
    }.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
