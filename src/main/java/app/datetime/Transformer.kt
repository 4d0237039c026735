package app.datetime

/**
 * A use case: execute runs it for the given parameters.
 */
abstract class Transformer<P, R> {

    abstract fun execute(parameters: P): R

    operator fun invoke(parameters: P): R = execute(parameters)
}
