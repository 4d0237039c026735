/*
 * createClient builds a new OkHttpClient on every call. Each client has a disk cache in the
 * identity-http folder under the app's cache directory, sized by cacheSizeBytes, and connect and
 * read timeouts of 30 seconds.
 */
package ec

import android.app.Application
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient

/**
 * Settings of the HTTP client that talks to the identity server: an OkHttp disk cache of
 * [cacheSizeBytes] in the application's cache folder.
 */
class HttpClientConfig(
    val application: Application,
    val cacheSizeBytes: Long,
) {
    fun createClient(): OkHttpClient = OkHttpClient.Builder()
        .cache(Cache(File(application.cacheDir, "identity-http"), cacheSizeBytes))
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()
}
