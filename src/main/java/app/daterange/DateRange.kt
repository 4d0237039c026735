package app.daterange

import android.os.Parcel
import android.os.Parcelable
import com.obvedex.accountingdate.AccountingDay
import com.obvedex.accountingdate.plusDays

/**
 * A specialized Range class representing dates
 */
class DateRange(
		/**
		 * Start of the range
		 */
		private val startDate: AccountingDay,
		/**
		 * End of the range (inclusive)
		 */
		private val endDateInclusive: AccountingDay
) : DateRangeList<AccountingDay>(
		//plus 1 because daysUntil is exclusive and we are an inclusive range
		(startDate.daysUntil(endDateInclusive) + 1).takeIf { it > 0 } ?: 0,
		OffsetToDay(startDate),
		DayToOffset(startDate)
), Parcelable {

	companion object {
		/**
		 * End before start gives a negative day count, which is clamped to size 0.
		 */
		private val EMPTY = DateRange(AccountingDay(1, 1, 1), AccountingDay(0, 1, 1))

		@JvmField val CREATOR: Parcelable.Creator<DateRange> = DateRangeCreator()
	}

	//function to translate index to date based on start date
	private class OffsetToDay(private val startDate: AccountingDay) : (Int) -> AccountingDay {

		/**
		 * Index 0 is startDate, so for a 1 to 3 March range index 2 is 3 March.
		 */
		override fun invoke(offset: Int) = startDate.plusDays(offset)
	}

	//function to translate date to index based on start date
	private class DayToOffset(private val startDate: AccountingDay) : (AccountingDay) -> Int {

		/**
		 * May be negative or beyond size; DateRangeList treats such offsets as not contained.
		 */
		override fun invoke(day: AccountingDay) = startDate.daysUntil(day)
	}

	// Equality uses only the two end dates, matching hashCode.
	override fun equals(other: Any?): Boolean {
		return when {
			this === other -> return true
			other !is DateRange -> return false
			startDate != other.startDate -> return false
			endDateInclusive != other.endDateInclusive -> return false
			else -> true
		}
	}

	override fun hashCode(): Int {
		return 31 * startDate.hashCode() + endDateInclusive.hashCode()
	}

	override fun toString(): String {
		return "[start=$start, endInclusive=$endInclusive]"
	}

	override fun describeContents(): Int {
		return 0
	}

	// Write order must match the read order in createFromParcel: start first, then end.
	override fun writeToParcel(out: Parcel, flags: Int) {
		//write out the fields of the class
		out.writeParcelable(startDate, flags)
		out.writeParcelable(endDateInclusive, flags)
	}

	class DateRangeCreator : Parcelable.Creator<DateRange> {
		override fun createFromParcel(parcel: Parcel): DateRange {
			return DateRange(parcel.readParcelable(DateRange::class.java.classLoader),
					parcel.readParcelable(DateRange::class.java.classLoader))
		}

		override fun newArray(size: Int): Array<out DateRange?> = arrayOfNulls(size)
	}
}
