package host

/**
 * Marks an activity that hosts identity fragments.
 */
interface ActivityHost
