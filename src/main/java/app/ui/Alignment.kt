/*
 * Enumerates two alignment values, Center and End, with no attached data.
 */
package app.ui

enum class Alignment {
    Center, End
}
