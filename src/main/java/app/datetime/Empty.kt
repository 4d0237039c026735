/*
 * Value-less Optional case; as Optional<Nothing>, its one instance fits every element type.
 */
package app.datetime

object Empty : Optional<Nothing>() {
    override fun toString() = "None"
}
