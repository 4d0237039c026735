package app.util

import androidx.activity.result.ActivityResultLauncher

/** Starts a contract that takes no input. */
fun ActivityResultLauncher<Unit>.launchUnit() = launch(Unit)
