package params

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Parcelable params holding a location id. */
@Parcelize
data class Params(val locationId: String) : Parcelable
