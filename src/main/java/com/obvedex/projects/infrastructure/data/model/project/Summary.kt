/*
 * Carries project counts by status for Moshi, with an id kept outside the constructor.
 */
package com.obvedex.projects.infrastructure.data.model.project

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Summary(
    @Json(name = "projectsDraft")
    val projectsDraft: Int,
    @Json(name = "projectsInProgress")
    val projectsInProgress: Int,
    @Json(name = "projectsClosed")
    val projectsClosed: Int
) {

    /**
     * Outside the constructor, so equals, hashCode, toString and copy ignore it; copies start
     * again at 1.
     */
    var id: Int = 1

    companion object {
        fun empty(): Summary {
            return Summary(
                projectsDraft = 0,
                projectsInProgress = 0,
                projectsClosed = 0
            )
        }
    }
}
