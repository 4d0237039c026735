/*
 * Serializes a GroupingType to JSON with Moshi and stores it in shared preferences under
 * "group-key", replacing any earlier value.
 */
package app.projectdetails

import app.grouping.GroupingType
import com.squareup.moshi.Moshi
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import platform.SharedPreferencesService

class SaveGroupKeyUseCase(
    private val sharedPreferencesService: SharedPreferencesService,
    private val moshi: Moshi
) {
    fun save(parameters: GroupingType): Completable {
        // fromCallable defers the write until subscription, so nothing is saved unless the
        // returned Completable is subscribed; a serialization exception becomes its error.
        return Completable.fromCallable {
            saveGroupKey(parameters)
        }.subscribeOn(Schedulers.io())
    }

    private fun saveGroupKey(parameters: GroupingType) {
        val adapter = moshi.adapter(GroupingType::class.java)
        adapter.toJson(parameters)
                .let {
                    sharedPreferencesService.putString(
                        "group-key",
                        it
                    )
                }
    }
}
