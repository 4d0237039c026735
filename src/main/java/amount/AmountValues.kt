/*
 * Reads a possibly missing Amount as a double, with null giving 0.0.
 */
package amount

import com.obvedex.projects.infrastructure.data.model.Amount

/** The amount's value as a double; no amount counts as zero. */
fun Amount?.asDoubleValue(): Double = this?.value ?: 0.0
fun Amount?.toDouble(): Double = this?.value ?: 0.0
