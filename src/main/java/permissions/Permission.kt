/*
 * Constants for the server's permission names. fromRaw parses by raw and not by the constant's
 * name, so the raw strings are what must match the server.
 */
package permissions

/**
 * A permission that the server grants the user in the organisation; [raw] is its name in the
 * user's permission list.
 */
enum class Permission(val raw: String) {
    EXPENSE_MODIFY("EXPENSE_MODIFY"),
    EXPENSE_VIEW("EXPENSE_VIEW"),
    INVOICE_CREATE("INVOICE_CREATE"),
    INVOICE_VIEW("INVOICE_VIEW"),
    PROJECT_ASSIGN_USER("PROJECT_ASSIGN_USER"),
    PROJECT_MODIFY("PROJECT_MODIFY"),
    PROJECT_REMOVE_USER("PROJECT_REMOVE_USER"),
    PROJECT_VIEW_FINANCIALS("PROJECT_VIEW_FINANCIALS"),
    QUOTE_CREATE("QUOTE_CREATE"),
    QUOTE_VIEW("QUOTE_VIEW"),
    TASK_MODIFY("TASK_MODIFY"),
    TASK_VIEW_FINANCIALS("TASK_VIEW_FINANCIALS"),
    TIME_MODIFY_STAFF("TIME_MODIFY_STAFF"),
    TIME_VIEW_STAFF("TIME_VIEW_STAFF"),
    XERO_INVOICE_VIEW("XERO_INVOICE_VIEW");

    /**
     * fromRaw scans every constant and ignores case: quote_view gives QUOTE_VIEW, while an unknown
     * or empty name gives null.
     */
    companion object {
        /** The permission named [raw] (case aside), or null for one the app does not know. */
        @JvmStatic
        fun fromRaw(raw: String): Permission? = values().firstOrNull { it.raw.equals(raw, ignoreCase = true) }
    }
}
