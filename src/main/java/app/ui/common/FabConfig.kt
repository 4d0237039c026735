/*
 * Holds a floating action button's title, icon and click action, with value equality. The action
 * is compared with its own equals, so two configs with distinct Runnable instances are unequal
 * unless that Runnable defines equals.
 */
package app.ui.common

class FabConfig(val title: Int, val icon: Int, val action: Runnable) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FabConfig) return false

        if (title != other.title) return false
        if (icon != other.icon) return false
        if (action != other.action) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title
        result = 31 * result + icon
        result = 31 * result + action.hashCode()
        return result
    }

    override fun toString(): String {
        return "FabConfig(title=$title, icon=$icon, action=$action)"
    }

}
