/*
 * Runtime exception carrying an error code and reason, both folded into getMessage alongside the
 * cause's message.
 */
package com.obvedex.error;

/** Exception wrapper for errors. */
public class XeroException extends RuntimeException {

  private String errorCode;
  private String reason;

  public XeroException(String errorCode, String reason, Throwable cause) {
    super(cause);
    this.errorCode = errorCode;
    this.reason = reason;
  }

  public String getErrorCode() {
    return errorCode;
  }

  @Override
  public String getMessage() {
    // super.getMessage() is the cause's toString when a cause was given, otherwise null.
    return "ErrorCode: " + errorCode + "; Reason: " + reason + "; " + super.getMessage();
  }
}
