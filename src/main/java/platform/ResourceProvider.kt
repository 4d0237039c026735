/*
 * Looks up dimensions, integers, colors and strings by resource id; one getColor overload takes a
 * hex string and a fallback color instead.
 */
package platform

interface ResourceProvider {

    fun getDimension(id: Int): Float

    fun getInteger(id: Int): Int

    fun getColor(hexColor: String, fallbackColor: Int): Int

    fun getFormattedString(id: Int, vararg args: Any?): String

    fun getColor(id: Int): Int

    fun getQuantityString(id: Int, quantity: Int, vararg formatArgs: Any?): String

    fun getString(id: Int): String
}
