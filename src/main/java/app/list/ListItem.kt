/*
 * Item that supplies the header id, title and divider flag.
 */
package app.list

interface ListItem {
    val showDivider: Boolean
    val id: Long
    val title: String
}
