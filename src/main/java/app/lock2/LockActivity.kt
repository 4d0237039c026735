package app.lock2

/**
 * Marks the screens of the lock flow: their pauses and resumes don't count as the app going to
 * the background.
 */
interface LockActivity
