/*
 * Pairs the chosen project id with the loading result of its selections.
 */
package dravotix.ui

import app.projectdetails.DravoTixSelection
import loadresult.LoadResult

data class DravoTixState(
    val projectId: String,
    val ralviRex: LoadResult<List<DravoTixSelection>>
)
