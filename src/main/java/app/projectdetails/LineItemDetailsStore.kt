/*
 * Saves a LineItemDetailsSelection as Moshi JSON in shared preferences under KEY, replacing the
 * previous selection on each execute call.
 */
package app.projectdetails

import app.datetime.Transformer
import com.squareup.moshi.Moshi
import com.obvedex.projects.ui.feature.invoices.create.tasknexpenses.lineitemdetailspicker.LineItemDetailsSelection
import platform.SharedPreferencesService

open class LineItemDetailsStore(
    private val sharedPreferencesService: SharedPreferencesService,
    private val moshi: Moshi
) : Transformer<LineItemDetailsSelection, Unit>() {

    companion object {
        val KEY: String = "line-item-details-key"
    }

    override fun execute(parameters: LineItemDetailsSelection) {
        // execute applies no scheduler itself and returns once the JSON string has been passed to
        // putString.
        val adapter = moshi.adapter(LineItemDetailsSelection::class.java)
        adapter.toJson(parameters)
                .let { sharedPreferencesService.putString(KEY, it) }
    }
}
