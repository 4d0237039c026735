@file:JvmName("ClassCacheFactory")

package app.reflect.cache

// java.lang.ClassValue is missing on some runtimes, so fall back to another cache there
private val USE_CLASS_VALUE: Boolean = try {
    // Any Throwable, not only ClassNotFoundException, selects the fallback cache.
    Class.forName("java.lang.ClassValue")
    true
} catch (ignored: Throwable) {
    false
}

/**
 * The runtime check happens once at file load, so every cache made here uses the same
 * implementation.
 */
fun <V> create(compute: Function1<Class<*>, V>): ClassCache<V> {
    return if (USE_CLASS_VALUE) ClassValueCache<V>(compute) else FallbackClassCache<V>(compute)
}
