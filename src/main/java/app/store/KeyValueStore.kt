/*
 * Generic key-value contract; get lets the caller choose the value subtype.
 */
package app.store

interface KeyValueStore<K, V> {

    fun clear()

    fun <S : V> get(key: K): S?

    fun put(key: K, value: V)
}
