package app

/**
 * Theme attribute ids under the names the views use.
 */
object AttrIds {
    /** The tint of a picker's check mark: the theme's accent colour. */
    @JvmField
    val check_tint: Int = androidx.appcompat.R.attr.colorAccent
}
