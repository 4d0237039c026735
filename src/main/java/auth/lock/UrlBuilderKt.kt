/*
 * Extensions for an OkHttp URL builder that append a list of path segments or copy another URL's
 * query, returning the builder for chaining.
 */
package auth.lock

import okhttp3.HttpUrl

fun HttpUrl.Builder.addPathSegments(
    pathSegments: List<String>,
): HttpUrl.Builder = this.appendSegments(pathSegments)

fun HttpUrl.Builder.copyQueryFrom(
    urlSource: HttpUrl,
): HttpUrl.Builder = this.appendQuery(urlSource)

private fun HttpUrl.Builder.appendSegments(
    pathSegments: List<String>,
): HttpUrl.Builder {
    pathSegments.forEach { addPathSegment(it) }
    return this
}

private fun HttpUrl.Builder.appendQuery(
    urlSource: HttpUrl,
): HttpUrl.Builder {
    // Copying by index keeps repeated names and their order; an empty query adds nothing.
    repeat(urlSource.querySize) {
        addQueryParameter(
            urlSource.queryParameterName(index = it),
            urlSource.queryParameterValue(index = it),
        )
    }
    return this
}
