package app.datetime

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * Returns the cache Maybe as a Single, switching to the api Maybe if the cache is empty.
 * If forceRefresh is true, return the api Maybe as a Single.
 *
 * @param cache Cache Maybe
 * @param api Api Maybe used when the cache is empty or forceRefresh is true.
 * @param forceRefresh Whether or not to call the api.
 */
fun <T> cacheOrApiSingle(cache: Maybe<T>, api: Maybe<T>, forceRefresh: Boolean = false): Single<T> =
    if (forceRefresh) {
        api.toSingle() // Refresh API data only
    } else {
        cache.switchIfEmpty(api).toSingle() // If cache data exists use it else call api for data
    }

/**
 * Returns cache Flowable or calls api returning cache Flowable.
 * If forceRefresh is true, return the cache Flowable after each api emission.
 *
 * @param database Cache Flowable
 * @param api Api Flowable that is mapped to database.
 * @param forceRefresh Whether or not to call the api.
 */
fun <T> cacheOrApiFlowable(
    database: Flowable<T>,
    api: Flowable<T>,
    forceRefresh: Boolean
): Flowable<T> =
    if (forceRefresh) {
        api.switchMap { database } // Call api and return db data only
    } else {
        // Without forceRefresh the api stream is never used, so only database data is returned.
        database // Or use what is in the db
    }
