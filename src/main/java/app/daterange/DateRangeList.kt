package app.daterange

import java.util.RandomAccess

/**
 * A read-only list whose elements are computed from an index rather than stored; valueToIndex must
 * invert indexToValue for contains and indexOf to agree with get.
 */
abstract class DateRangeList<T : Comparable<T>>
	(
	final override val size: Int,
	private val indexToValue: (Int) -> T,
	private val valueToIndex: (T) -> Int
) : AbstractList<T>(), ClosedRange<T>, RandomAccess {

	/**
	 * Start of the range
	 */
	final override val start
		get() = get(0)

	/**
	 * End of the range
	 */
	final override val endInclusive
		get() = get(size - 1)

	private val middleValue: T = get(size / 2)

	final override fun isEmpty() = size == 0

	final override fun contains(element: T) = containsElement(element)
	final override fun indexOf(element: T) = indexOfElement(element)
	final override fun lastIndexOf(element: T) = lastIndexOfElement(element)

	final override fun get(index: Int) = indexToValue(index)

	/**
	 * Out-of-range values map to indices outside 0 until size, so they are reported as absent.
	 */
	fun containsElement(element: T) = valueToIndex(element).let { index -> index >= 0 && index < size }

	/**
	 * Mirrors List.indexOf by returning -1 for anything outside the range.
	 */
	fun indexOfElement(element: T): Int {
		//get the index on the assumption that we are in range
		val index = valueToIndex(element)
		//return the consistent index output if we are out of range
		return when {
			index >= size -> -1

			index < 0 -> -1

			else -> index
		}
	}

	//each value maps to a single index, so the last index is the same as the first
	fun lastIndexOfElement(element: T) = indexOf(element)
}
