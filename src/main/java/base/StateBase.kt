package base

/**
 * The base type of a screen state.
 */
interface StateBase
