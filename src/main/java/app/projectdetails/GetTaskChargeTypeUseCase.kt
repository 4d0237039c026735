/*
 * Reads the saved task charge type as an enum ordinal from shared preferences and falls back to
 * ChargeType.TIME when nothing is stored. The input parameter is ignored.
 */
package app.projectdetails

import app.datetime.BaseSchedulerProvider
import app.datetime.Transformer
import app.datetime.applySingleSchedulers
import app.task.state.ChargeType
import platform.SharedPreferencesService

internal class GetTaskChargeTypeUseCase(
  private val sharedPreferencesService: SharedPreferencesService,
  private val schedulerProvider: BaseSchedulerProvider
) : Transformer<Any, io.reactivex.Single<ChargeType>>() {

  override fun execute(parameters: Any): io.reactivex.Single<ChargeType> {
    return io.reactivex.Single
      .fromCallable {
        val chargeTypeOrdinal = sharedPreferencesService.getInt(
          "preferences-task-charge-type-ordinal-key", ChargeType.TIME.ordinal)
        // The stored int indexes ChargeType.values() directly, so reordering the enum changes what
        // saved values mean. An out-of-range ordinal throws inside fromCallable and reaches
        // subscribers as an error.
        ChargeType.values()[chargeTypeOrdinal]
      }
      .applySingleSchedulers(schedulerProvider)
  }
}
