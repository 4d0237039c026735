/*
 * The branches are tried in order, so an ApiError comes back as it is and mapping twice changes
 * nothing. For example, a 404 HttpException becomes HttpError with its response, and a 403 becomes
 * ForbiddenError.
 */
package app.support

import billing.ApiError
import retrofit2.HttpException
import java.io.IOException

/**
 * Turns a load failure into the [ApiError] the list screens show: no connection is offline, 403
 * is forbidden, other HTTP codes are HTTP errors, the rest unknown.
 */
object ErrorMapper {
    fun toFailure(throwable: Throwable): ApiError = when (throwable) {
        is ApiError -> throwable
        is IOException -> ApiError.OfflineError
        is HttpException ->
            if (throwable.code() == 403) ApiError.ForbiddenError(throwable.response())
            else ApiError.HttpError(throwable.response())
        else -> ApiError.UnknownError(throwable)
    }
}
