/*
 * Adapts Android's LruCache to MutableCache: with default entry sizing maxSize caps the entry
 * count, put and remove return the previous value, and clear evicts everything.
 */
package app.location

import android.util.LruCache
import app.store.MutableCache

class MemoryCache<K, V>(maxSize: Int) : MutableCache<K, V> {
    private val cache: LruCache<K, V> = LruCache(maxSize)

    override fun clear() {
        cache.evictAll()
    }

    override fun get(key: K): V? {
        return cache.get(key)
    }

    override fun put(key: K, value: V): V? {
        return cache.put(key, value)
    }

    override fun remove(key: K): V? {
        return cache.remove(key)
    }
}
