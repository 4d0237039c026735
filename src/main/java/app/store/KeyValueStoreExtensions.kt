/*
 * Lets callers write store[key] = value, which simply delegates to put.
 */
package app.store

operator fun <K, V> KeyValueStore<K, V>.set(key: K, value: V) =
    this.put(key, value)
