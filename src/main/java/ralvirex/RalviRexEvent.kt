/*
 * One-off messages from the view model to the fragment: a permission result or a classified load
 * error.
 */
package ralvirex

import app.errors2.RetrofitErrorHandler

sealed class RalviRexEvent {
    data class PermissionEvent(val hasPermission: Boolean) : RalviRexEvent()
    data class Error(
        val type: RetrofitErrorHandler.ErrorType,
        val cause: Throwable,
        val isPullToRefresh: Boolean
    ) : RalviRexEvent()
}
