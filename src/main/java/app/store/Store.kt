/*
 * Adds no members to KeyValueStore; the empty companion gives extensions a target.
 */
package app.store

interface Store<K, V> : KeyValueStore<K, V> {
    companion object
}
