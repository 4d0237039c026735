package app.ui

/**
 * Marks an activity that the app lock never covers.
 */
interface LockExemptActivity
