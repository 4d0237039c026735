/*
 * Wraps any throwable from a network call in a RetrofitException, sorts it by its error code into
 * one of four error types and calls the matching show method on the given presenter. HTTP failures
 * are built from their response using the Retrofit instance taken from the injector, while I/O
 * failures and other throwables go through their own factory methods. Each dispatched error is
 * logged before the presenter is called.
 */
package app.errors2

import app.di3.Injector
import app.logging.AppLogger
import com.obvedex.projects.presentation.errorhandler.RetrofitException
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import java.io.IOException

object RetrofitErrorHandler {

    /**
     * Always dispatches with fullScreen left at false; full-screen display needs a direct
     * dispatchError call.
     */
    @JvmStatic
    fun handleError(throwable: Throwable, errorPresenter: ErrorPresenter<*>) =
        dispatchError(throwable, errorPresenter)

    // wraps any throwable into a RetrofitException
    private fun toRetrofitException(throwable: Throwable): RetrofitException {

        return if (throwable is HttpException) {
            val response: Response<*>? = throwable.response()
            val retrofit: Retrofit = Injector.getInjector().retrofit()

            RetrofitException.fromResponse(
                response?.raw()?.toString() ?: "",
                response,
                retrofit
            )
        } else if (throwable is IOException) {
            RetrofitException.fromIOException(throwable)
        } else {
            RetrofitException.fromThrowable(throwable)
        }
    }

    private fun logError(throwable: Throwable) = AppLogger.error(throwable)

    @JvmStatic
    @Suppress("MemberVisibilityCanBePrivate")
    fun classify(throwable: Throwable): ErrorType =
        toRetrofitException(throwable).getXeroErrorCode().let {
            // Codes 401, 404 and 500 all count as server errors, 403 alone as forbidden, 1001 as
            // network, and any other value as unknown.
            when (it) {
                "401" -> ErrorType.Server
                "403" -> ErrorType.Forbidden
                "404" -> ErrorType.Server
                "500" -> ErrorType.Server
                "1001" -> ErrorType.Network
                else -> ErrorType.Unknown
            }
        }

    @JvmStatic
    fun dispatchError(throwable: Throwable, errorPresenter: ErrorPresenter<*>, fullScreen: Boolean = false) {
        val errorType = classify(throwable)
        // The throwable is wrapped here a second time, apart from the wrapper made inside
        // classify; this second one is what gets logged and handed to the presenter.
        val xeroException = toRetrofitException(throwable)

        logError(xeroException)

        when (errorType) {
            ErrorType.Server -> errorPresenter.showServerError(fullScreen, xeroException)

            ErrorType.Network -> errorPresenter.showNetworkError(fullScreen, xeroException)

            ErrorType.Unknown -> errorPresenter.showUnknownError(fullScreen, xeroException)

            ErrorType.Forbidden -> errorPresenter.showForbiddenError(fullScreen, xeroException)
        }
    }

    enum class ErrorType {
        Forbidden,
        Server,
        Network,
        Unknown
    }
}
