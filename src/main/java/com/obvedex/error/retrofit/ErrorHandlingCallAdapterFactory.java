/*
 * Retrofit calls get for each service method. get delegates to an RxJava 2 factory and, when that
 * factory handles the type, wraps its adapter in Wrapper. The wrapper keeps the response type and
 * adapts the call as usual. For a Single, it replaces each error with the RetrofitException that
 * asRetrofitException picks.
 */
package com.obvedex.error.retrofit;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Call adapter factory over RxJava 2 that turns the failures of a {@link Single} call into a
 * {@link RetrofitException}: an HTTP error keeps its response, an IOException becomes the network
 * error code, anything else the unknown error code. Other return types are adapted unchanged.
 */
public final class ErrorHandlingCallAdapterFactory extends CallAdapter.Factory {

  private final RxJava2CallAdapterFactory original = RxJava2CallAdapterFactory.create();

  private ErrorHandlingCallAdapterFactory() {
  }

  public static CallAdapter.Factory create() {
    return new ErrorHandlingCallAdapterFactory();
  }

  @Override
  public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
    @SuppressWarnings("unchecked")
    CallAdapter<Object, Object> adapter =
        (CallAdapter<Object, Object>) original.get(returnType, annotations, retrofit);
    return adapter == null ? null : new Wrapper(retrofit, adapter);
  }

  private static final class Wrapper implements CallAdapter<Object, Object> {
    private final Retrofit retrofit;
    private final CallAdapter<Object, Object> wrapped;

    Wrapper(Retrofit retrofit, CallAdapter<Object, Object> wrapped) {
      this.retrofit = retrofit;
      this.wrapped = wrapped;
    }

    @Override
    public Type responseType() {
      // Delegated unchanged, so the converters see the same body type as without the wrapper.
      return wrapped.responseType();
    }

    @Override
    public Object adapt(Call<Object> call) {
      Object adapted = wrapped.adapt(call);
      // Only Single gets the error mapping; Observable, Completable and other adapted types pass
      // through untouched.
      if (adapted instanceof Single) {
        @SuppressWarnings("unchecked")
        Single<Object> single = (Single<Object>) adapted;
        // Success values pass as they are; only the error signal is replaced.
        return single.onErrorResumeNext(
            (Function<Throwable, Single<Object>>) throwable -> Single.error(asRetrofitException(throwable)));
      }
      return adapted;
    }

    private RetrofitException asRetrofitException(Throwable throwable) {
      // Checked first so an error that is already a RetrofitException is not wrapped again.
      if (throwable instanceof RetrofitException) {
        return (RetrofitException) throwable;
      }
      if (throwable instanceof HttpException) {
        retrofit2.Response<?> response = ((HttpException) throwable).response();
        // With no response there is no request to read, so url stays null.
        String url = response == null ? null : response.raw().request().url().toString();
        return RetrofitException.fromResponse(url, response, retrofit);
      }
      if (throwable instanceof IOException) {
        return RetrofitException.fromIOException((IOException) throwable);
      }
      return RetrofitException.fromThrowable(throwable);
    }
  }
}
