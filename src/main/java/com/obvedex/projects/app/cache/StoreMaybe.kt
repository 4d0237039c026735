package com.obvedex.projects.app.cache

import app.store.Store
import io.reactivex.Maybe

/**
 * Reads [key] from the store when subscribed: completes empty when nothing is stored under it.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> Store<String, Any>.getMaybe(key: String): Maybe<T> =
    Maybe.fromCallable { get<Any>(key) as T? }
