/*
 * Cache contract; get is an operator, so cache[key] works.
 */
package app.store

interface MutableCache<K, V> {
    fun clear()
    operator fun get(key: K): V?
    fun put(key: K, value: V): V?
    fun remove(key: K): V?
}
