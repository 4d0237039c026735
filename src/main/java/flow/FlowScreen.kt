package flow

/**
 * Marks the activity that hosts an identity flow.
 */
interface FlowScreen
