/*
 * Abstract per-class lookup, whose subclasses return a value of type V for any given Class.
 */
package app.reflect.cache

abstract class ClassCache<V> {
    abstract fun get(key: Class<*>): V
}
