/*
 * Declares two cleanup calls: clearing all data, or only the data of the given project ids.
 */
package app.dao

interface ProjectDataCleaner {

    fun deleteAll()

    fun deleteByProjectIds(vararg projectIds: String)
}
