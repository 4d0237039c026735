/*
 * Saves the chosen task charge type to shared preferences as its enum ordinal. The write runs on
 * the provider's schedulers.
 */
package app.projectdetails

import app.datetime.DateRange
import app.datetime.applyCompletableSchedulers
import app.datetime.Transformer
import app.task.state.ChargeType
import io.reactivex.Completable
import platform.SharedPreferencesService

internal class SaveTaskChargeTypeUseCase(
    private val sharedPreferencesService: SharedPreferencesService,
    private val schedulerProvider: DateRange
) : Transformer<ChargeType, Completable>() {
    override fun execute(parameters: ChargeType): Completable {
        return Completable.fromAction {
            // The write is deferred until subscription. Only the ordinal is stored, so reordering
            // the ChargeType constants would change which type a stored value maps to.
            sharedPreferencesService.putInt(CACHE_TASK_CHARGE_TYPE_ORDINAL_KEY, parameters.ordinal)
        }.applyCompletableSchedulers(schedulerProvider)
    }

    companion object {
        const val CACHE_TASK_CHARGE_TYPE_ORDINAL_KEY = "preferences-task-charge-type-ordinal-key"
    }
}
