package app.datetime

/**
 * Declares no members; subclasses define any behaviour.
 */
abstract class Transformer<P, R>
