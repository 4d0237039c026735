package markers

/**
 * Marks the activities of the identity flows.
 */
interface IdentityActivityMarker
