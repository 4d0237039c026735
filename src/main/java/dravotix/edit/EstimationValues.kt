/*
 * All six aliases stand for Double, so any Double is accepted wherever one of these names is
 * expected.
 */
package dravotix.edit

/** Values the estimated expense form edits; each is a plain number, null while its field is empty. */
typealias EstimationQuantity = Double
typealias EstimationUnitCost = Double
typealias EstimationTotalCost = Double
typealias EstimationUnitPrice = Double
typealias EstimationTotalPrice = Double
typealias MarkupPercentage = Double
