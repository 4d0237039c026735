package lockstate

import app.auth.CurrentUserSource
import auth.lock.LockMethod

/** Use case for creating a readable title of the current lock method. */
class LockMethodLabel(private val getCurrentLockMethod: CurrentUserSource) {
  /** Creates a readable string of the current lock method. */
  fun toLabel(): String {
    // Values other than the three named lock methods fall back to their own toString text.
    return when (val lockMethod = getCurrentLockMethod.getCurrentUser()) {
      LockMethod.UNLOCKED -> "Unlocked"
      LockMethod.DEVICE -> "Device"
      LockMethod.PASSWORD -> "Password"
      else -> lockMethod.toString()
    }
  }
}
