/*
 * Carries a failed call's error code and cause. For HTTP errors it also holds the raw response and
 * the Retrofit instance needed to decode the error body. Three factories build it: fromResponse
 * uses the HTTP status as the code, while fromIOException and fromThrowable use fixed codes and
 * attach no response.
 */
package com.obvedex.projects.presentation.errorhandler

import java.io.EOFException
import java.io.IOException
import retrofit2.Response
import retrofit2.Retrofit

class RetrofitException(
        errorCode: String?,
        message: String?,
        exception: Throwable?,
        private val url: String?,
        private var response: Response<*>?,
        private var retrofit: Retrofit?
) : XeroException(errorCode, message, exception) {

    @Throws(EOFException::class)
    fun <T> convertErrorBody(type: Class<T>?): T? {
        val body = response?.errorBody()
        return if (body != null) {
            retrofit?.responseBodyConverter<T>(type, arrayOfNulls(0))?.convert(body)
        } else null
    }

    companion object {

        @Suppress("JoinDeclarationAndAssignment")
        private var IO_ERROR_CODE: String
        @Suppress("JoinDeclarationAndAssignment")
        private var UNKNOWN_ERROR_CODE: String

        init {
            IO_ERROR_CODE = "1001"
            UNKNOWN_ERROR_CODE = "1002"
        }

        fun getIoErrorCode() = IO_ERROR_CODE
        fun getUnknownErrorCode() = UNKNOWN_ERROR_CODE

        fun fromResponse(url: String?, response: Response<*>?, retrofit: Retrofit?): RetrofitException {
            // The code becomes the status as text, so a 404 response yields the code "404" along
            // with its status message.
            return RetrofitException(
                    response?.code().toString(),
                    response?.message(),
                    null,
                    url,
                    response,
                    retrofit
            )
        }

        /**
         * url, response and retrofit stay null here, so convertErrorBody on the result returns
         * null.
         */
        fun fromIOException(exception: IOException): RetrofitException {
            return RetrofitException(
                    getIoErrorCode(),
                    "IO or Network Error",
                    exception,
                    null,
                    null,
                    null
            )
        }

        fun fromThrowable(exception: Throwable): RetrofitException {
            return RetrofitException(
                    getUnknownErrorCode(),
                    "Unknown Error",
                    exception,
                    null,
                    null,
                    null
            )
        }
    }
}
