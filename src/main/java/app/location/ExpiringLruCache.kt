package app.location

import app.store.MutableCache
import app.store.Store
import java.util.concurrent.ConcurrentHashMap

/**
 * Simple in-memory cache for values with expiration (not true least-recently-used).
 *
 * You can create a custom cache storage by wrapping other MutableCache classes.
 * Depending on your needs, you might want to wrap an LruCache.
 */
internal class ExpiringLruCache<K, V>(
    private val lruCache: MutableCache<K, V>,

    /** Default time-to-live for all items (in milliseconds). */
    private val ttlMillis: Long = 15 * 60_000,
) : Store<K, V> {

    /** Track when a caches item was added for expiration purposes */
    private val timestamps = ConcurrentHashMap<K, Long>()

    /**
     * @return true if the key is present in Cache.
     */
    private fun hasKey(key: K?): Boolean {
        // ConcurrentHashMap rejects null keys, so the null check must come before containsKey.
        if (key == null) return false
        return timestamps.containsKey(key)
    }

    /**
     * Returns value only if contains key and is not expired per the supplied `cacheTimeInMillis`.
     *
     * When items expire, the cache should remove them to reclaim memory.
     *
     * @param key the cache key
     * @param cacheTimeInMillis the time limit to be considered expired.
     */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <S : V> getIfFresh(key: K, cacheTimeInMillis: Long): S? {
        if (!hasKey(key)) return null
        // The key can be evicted between the check above and this read only by another
        // synchronized call, so holding the lock keeps this non-null.
        val timestamp = timestamps[key]!!

        // Age is measured from the last put; reads never refresh it, so a value expires ttl after
        // insertion even if read often.
        val elapsed = System.currentTimeMillis() - timestamp
        return if (elapsed < cacheTimeInMillis) {
            lruCache[key] as S? // item is fresh, return it
        } else {
            evict(key) // item expired, remove from cache
            null
        }
    }

    /** Removes an item from the cache. */
    @Synchronized
    fun evict(key: K?) {
        // Removes from both maps so a later put starts a fresh timestamp and hasKey cannot report
        // a value that is gone.
        key?.let {
            lruCache.remove(it)
            timestamps.remove(it)
        }
    }

    @Synchronized
    override fun clear() {
        lruCache.clear()
        timestamps.clear()
    }

    /**
     * Returns value only if contains key and is not expired per `ttlMillis`.
     *
     * @param key the cache key
     */
    override fun <S : V> get(key: K): S? = getIfFresh(key, ttlMillis)

    /** Inserts or updates a value. */
    @Synchronized
    override fun put(key: K, value: V) {
        // Null keys or values are silently dropped, which keeps timestamps and the backing cache
        // holding the same keys.
        if (key != null && value != null) {
            lruCache.put(key, value)
            timestamps[key] = System.currentTimeMillis()
        }
    }
}
