/*
 * Pairs a time period with optional explicit bounds and makes it parcelable by hand. The bounds
 * are stored as given and nothing is computed from today. A non-null `range` needs both bounds.
 * Writing and reading use the same field order.
 */
package app.invoice.timetasks

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.LocalDate

data class TimePeriodToInvoice(
        val period: TimePeriod,
        val start: LocalDate? = null,
        val endInclusive: LocalDate? = null
) : Parcelable {

    val range: ClosedRange<LocalDate>?
        get() = if (start != null && endInclusive != null)
            start..endInclusive
        else null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // `createFromParcel` reads these three values in this same order, so the two must change
        // together.
        out.writeString(period.name)
        // Nullable `LocalDate` values are written as serializable objects and cast back on read.
        out.writeSerializable(start)
        out.writeSerializable(endInclusive)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TimePeriodToInvoice> = object : Parcelable.Creator<TimePeriodToInvoice> {

            override fun createFromParcel(pc: Parcel): TimePeriodToInvoice {
                return TimePeriodToInvoice(
                        TimePeriod.valueOf(pc.readString()),
                        pc.readSerializable() as LocalDate?,
                        pc.readSerializable() as LocalDate?
                )
            }

            override fun newArray(size: Int): Array<TimePeriodToInvoice?> {
                return arrayOfNulls(size)
            }
        }
    }
}
