package com.obvedex.error.retrofit;

import com.obvedex.error.XeroException;

import java.io.IOException;
import java.lang.annotation.Annotation;

import retrofit2.Response;
import retrofit2.Retrofit;

/** Exception wrapper for retrofit networking errors. */
public class RetrofitException extends XeroException {

  /**
   * Status-like codes set aside for failures that never reached an HTTP response.
   */
  public static String ioErrorCode = String.valueOf(1001);
  public static String unknownErrorCode = String.valueOf(1002);

  private final Response response;
  private final Retrofit retrofit;

  RetrofitException(
      String errorCode,
      String reason,
      Throwable cause,
      String url,
      Response response,
      Retrofit retrofit) {
    super(errorCode, reason, cause);
    this.response = response;
    this.retrofit = retrofit;
  }

  /**
   * HTTP response body converted to specified {@code type}. {@code null} if there is no response.
   *
   * @throws IOException if unable to convert the body to the specified {@code type}.
   */
  public <T> T convertErrorBody(Class<T> type) throws IOException {
    // Exceptions built from an IOException or another Throwable carry no response, so this returns
    // null for them.
    if (response == null || response.errorBody() == null) {
      return null;
    }
    // Only reached when a response with a body exists; the retrofit passed with that response
    // turns the raw error body into the requested type.
    return retrofit.<T>responseBodyConverter(type, new Annotation[0]).convert(response.errorBody());
  }

  /** Response object containing status code, headers, body, etc. */
  public Response getResponse() {
    return response;
  }

  /** Factory methods for different Retrofit error handling scenarios */
  public static RetrofitException fromResponse(
      String url, Response response, Retrofit retrofit) {
    // The HTTP status code becomes the error code, so a 404 reads as "404", apart from the fixed
    // 1001 and 1002 codes.
    String errorCode = String.valueOf(response.code());
    String message = response.message();
    return new RetrofitException(errorCode, message, null, url, response, retrofit);
  }

  public static RetrofitException fromIOException(IOException exception) {
    return new RetrofitException(ioErrorCode, "IO or Network Error", exception, null, null, null);
  }

  /**
   * Use for any failure that is neither an HTTP error response nor an IOException.
   */
  public static RetrofitException fromThrowable(Throwable throwable) {
    return new RetrofitException(unknownErrorCode, "Unknown Error", throwable, null, null, null);
  }
}
