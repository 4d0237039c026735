/*
 * Wraps Retrofit's RxJava2 call adapters so that errors from the reactive types they produce
 * surface as RetrofitException. The factory asks the RxJava2 factory for an adapter and wraps it.
 * The wrapper lets that adapter build the reactive type, then attaches an error-resumption step
 * that maps the throwable by its kind. HTTP errors keep the response and the Retrofit instance so
 * the error body can be converted later, while I/O failures and all other throwables get fixed
 * codes.
 */
package com.obvedex.projects.presentation.errorhandler

import android.annotation.SuppressLint
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.HttpException
import retrofit2.CallAdapter
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.io.IOException
import java.lang.reflect.Type

class ErrorHandlingCallAdapterFactory : CallAdapter.Factory() {

    /**
     * Built once per factory and reused for every get call.
     */
    private val converterFactory: RxJava2CallAdapterFactory

    init {
        converterFactory = RxJava2CallAdapterFactory.create()
    }

    @SuppressLint("CheckResult")
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Delegates to the RxJava2 factory and only wraps its adapter; for a return type it does
        // not handle, null is returned so Retrofit moves on to the next factory.
        val adapter = converterFactory.get(returnType, annotations, retrofit) ?: return null
        // The cast drops the adapter's type parameters so the wrapper can accept it whatever
        // response type it declares.
        return ErrorHandlingCallAdapter(retrofit, adapter as CallAdapter<Any, Any>?)
    }

    companion object {

        fun create(): CallAdapter.Factory {
            return ErrorHandlingCallAdapterFactory()
        }
    }

    private class ErrorHandlingCallAdapter<R>(private val mRetrofit: Retrofit, private val mCallAdapter: CallAdapter<R, *>?) : CallAdapter<R, Any> {

        override fun responseType(): Type {
            return mCallAdapter!!.responseType()
        }

        /**
         * Only Flowable, Completable, Observable, Single and Maybe are rewrapped; any other result
         * is returned exactly as the delegate produced it.
         */
        override fun adapt(call: Call<R>): Any {
            val response = mCallAdapter!!.adapt(call)
            if (response is Flowable<*>) {
                // The failure is replaced with a mapped error rather than recovered, so
                // subscribers still get onError, now carrying a RetrofitException.
                return response.onErrorResumeNext { throwable: Throwable ->
                    Flowable.error(
                            toRetrofitException(throwable)
                    )
                }
            } else if (response is Completable) {
                return response.onErrorResumeNext { o: Throwable ->
                    Completable.error(
                            toRetrofitException(
                                    o
                            )
                    ) }
            } else if (response is Observable<*>) {
                return response.onErrorResumeNext { throwable: Throwable ->
                    Observable.error(
                            toRetrofitException(
                                    throwable
                            )
                    ) }
            } else if (response is Single<*>) {
                return response.onErrorResumeNext { throwable: Throwable ->
                    Single.error(
                            toRetrofitException(throwable)
                    )
                }
            } else if (response is Maybe<*>) {
                return response.onErrorResumeNext { throwable: Throwable ->
                    Maybe.error(
                            toRetrofitException(throwable)
                    )
                }
            }
            return response
        }

        private fun toRetrofitException(throwable: Throwable): RetrofitException {

            // An HttpException keeps its URL, response and Retrofit instance so convertErrorBody
            // can parse the error body later. An IOException maps to code 1001, and every other
            // throwable maps to 1002.
            return if (throwable is HttpException) {
                val response = throwable.response()
                RetrofitException.fromResponse(response!!.raw().request.url.toString(), response, mRetrofit)
            } else if (throwable is IOException) {
                RetrofitException.fromIOException(throwable)
            } else {
                RetrofitException.fromThrowable(throwable)
            }
        }
    }
}
