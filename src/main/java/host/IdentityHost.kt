package host

/**
 * Marks the activity that hosts the login flow.
 */
interface IdentityHost
